package com.melrorio.garbevio.notification;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.melrorio.garbevio.notification.type.INotification;
import com.melrorio.garbevio.notification.type.VisibleNotification;

import timber.log.Timber;

/**
 * The default garbevio general intent service for notification handling.
 * On receipt, it parses and processes notifications propagated through Android broadcast messages and
 * shows them in Android status bar.
 */
public class DefaultNotificationIntentService extends JobIntentService {

    /**
     * Job ID used as an identifier of this service.
     */
    public static final int JOB_ID = 0x01;

    /**
     * Enqueue work.
     *
     * @param context the context
     * @param work    the work
     */
    public static void enqueueWork(Context context, Intent work) {
        // JobIntentService requires every enqueue for this class to use the same job ID, and the
        // ID must not clash with other job services in the app.
        enqueueWork(context,
                DefaultNotificationIntentService.class,
                JOB_ID,
                work);
    }

    /**
     * The cast is only valid if isVisible() returns true only for VisibleNotification instances.
     */
    private void showIfVisible(final INotification notification) {
        if (notification.isVisible()) {

            NotificationHelper.showInStatusBar(this, (VisibleNotification) notification);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // This runs on the JobIntentService background thread, not on the main thread.
        Timber.d("Default notification handling. No component consumed the notification.");

        final INotification notification = NotificationHelper.parseFromIntent(intent);

        // A null intent, or one without the notification extra, ends here and nothing is processed
        // or shown.
        if (notification == null) {
            Timber.e("DefaultNotificationIntentService cannot parse notification from intent");
            return;
        }

        //optional notification-specific task independent from UI
        notification.proccess(this);

        //if it's a notification putted to status bar
        showIfVisible(notification);
    }
}
