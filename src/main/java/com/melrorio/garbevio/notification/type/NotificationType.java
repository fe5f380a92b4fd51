/*
 * Binds each notification type, as named by its Gson SerializedName string, to the concrete
 * BaseNotification subclass used for that type.
 */
package com.melrorio.garbevio.notification.type;

import com.google.gson.annotations.SerializedName;

public enum NotificationType {
    @SerializedName("message")
    MESSAGE(GeneralVisibleNotification.class),
    @SerializedName("mobile_device_stolen")
    DEVICE_STOLEN(StolenDeviceNotification.class),
    @SerializedName("mobile_device_deautorize")
    DEVICE_DEAUTHORIZED(DeviceDeauthorizedNotification.class),
    @SerializedName("car_battery_disconnected")
    BATTERY_DISCONNECTED(BatteryDisconnectedNotification.class);

    private final Class<? extends BaseNotification> mNotificationClass;

    NotificationType(Class<? extends BaseNotification> notificationClass) {
        mNotificationClass = notificationClass;
    }

    /**
     * Returns the class fixed in the constant's declaration, for example StolenDeviceNotification
     * for DEVICE_STOLEN.
     */
    public Class<? extends BaseNotification> getNotificationClass() {
        return mNotificationClass;
    }
}
