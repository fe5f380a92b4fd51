package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for com.huawei.hms.push.HmsMessageService (HMS push, not served here): the service that
 * HMS Core would call with new tokens and messages. Without HMS nothing calls it; a subclass gets
 * onMessageReceived and onNewToken when they are called directly.
 */
public class HmsMessageService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
