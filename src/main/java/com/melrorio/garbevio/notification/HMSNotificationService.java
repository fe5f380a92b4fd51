/*
 * Handles Huawei PushKit callbacks with the same path as the Firebase service. A message is parsed
 * into a BaseNotification and pre-processed. Only when onPreProcess returns true is it passed to
 * NotificationHelper.propagate, which broadcasts it in order to DefaultNotificationReceiver and on
 * to DefaultNotificationIntentService. New tokens go to the server through garbevioService, which
 * is injected from the app component in onCreate.
 */
package com.melrorio.garbevio.notification;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.exception.ParseNotificationError;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.notification.type.BaseNotification;
import com.melrorio.garbevio.notification.type.NotificationParser;

import timber.log.Timber;

/**
 * Receives Huawei PushKit push notifications, parses them and propagates them to the application.
 */
public class HMSNotificationService extends HmsMessageService {
    /**
     * Package-private so the members injector can set it; it is null until onCreate has requested
     * injection.
     */
    CarRepository garbevioService;

    private void sendRegistrationToServer(String token) {
        // Only failures are observed, by logging; the result is discarded and registration is not
        // retried here.
        garbevioService.setCarPin(token)
                .subscribe(result ->
                        {
                        },
                        error -> Timber.e(error, "Registering PushKit id failed!"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GarbevioApp.get(this.getApplicationContext())
                .getAppComponent()
                .injectHmsNotificationService(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage msg) {
        if (msg != null) {
            Timber.d("PushKit received " + msg + " from: %s", msg.getFrom());
        }

        // Convert the message to a notification
        final BaseNotification notification;
        try {
            notification = NotificationParser.parse(msg);
        } catch (ParseNotificationError e) {
            Timber.e("PushKit notification parse error: %s", e.getMessage());
            // An unparseable message ends here after logging, so the application never sees it.
            return;
        }

        // preprocess
        if (notification.onPreProcess(this)) {
            NotificationHelper.propagate(this, notification);
        } else {
            Timber.i("PushKit notification is just pre-processed and it will not be passed to application.");
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        sendRegistrationToServer(token);
    }
}
