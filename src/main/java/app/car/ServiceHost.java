package app.car;

import android.app.Notification;

import cz.garbevio.communication.model.enums.XMParameters;

/**
 * buildNotification returns a platform Notification; getNotificationId is exposed alongside it.
 */
public interface ServiceHost {

    Notification buildNotification(boolean active, boolean canContinue, String action);

    /**
     * Reports one parameter's outcome with a millisecond timestamp, error and close flags and a
     * Throwable.
     */
    void reportResult(XMParameters parameter, long currentTimeMillis, boolean isError, boolean isClose, Throwable throwable);

    ConnectionListener getListener();

    int getNotificationId();

    String getAppVersion();

    boolean isHuaweiDevice();

    boolean isForeground();
}
