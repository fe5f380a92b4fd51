package app.car;

import android.app.Notification;

import cz.garbevio.communication.model.enums.XMParameters;

/**
 * buildNotification returns a platform Notification; getNotificationId is exposed alongside it.
 */
public interface ServiceHost {

    Notification buildNotification(boolean active, boolean canContinue, String action);

    /**
     * Reports the outcome of one command: the value sent, whether it went over Bluetooth, whether it
     * succeeded, and the error of a failure.
     */
    void reportResult(XMParameters parameter, long value, boolean bluetooth, boolean success, Throwable throwable);

    ConnectionListener getListener();

    int getNotificationId();

    String getAppVersion();

    boolean isHuaweiDevice();

    boolean isForeground();
}
