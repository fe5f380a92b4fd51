package com.melrorio.garbevio.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

/**
 * The I Notification broadcast receiver for Android broadcasts where processed notification
 * were reintroduced into Android message queue.
 */
public class DefaultNotificationReceiver extends BroadcastReceiver {

    /**
     * Receives the ordered broadcast sent by NotificationHelper.propagate and hands the work to
     * the job service.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("onReceive() called with: context = [%s], intent = [%s]", context, intent);

        Intent serviceIntent = new Intent();
        // The notification travels in the result extras seeded by propagate, not in the intent's
        // own extras. The argument true yields an empty bundle instead of null, which then fails
        // parsing in the service.
        serviceIntent.putExtras(getResultExtras(true));
        DefaultNotificationIntentService.enqueueWork(context, serviceIntent);

        setResultCode(Activity.RESULT_OK);
    }
}
