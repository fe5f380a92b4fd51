package com.melrorio.garbevio.notification.type;

import android.app.Notification;
import android.content.Context;

import com.melrorio.garbevio.common.exception.ParseNotificationError;

interface IVisibleNotification extends INotification {

    /**
     * @return identifier of notification.
     */
    Integer getId();

    /**
     * @param context Context used to create intent for notification.
     * @return Notification which will be displayed.
     */
    Notification getNotification(Context context) throws ParseNotificationError;

    /**
     * May return null, as GeneralVisibleNotification does.
     */
    String getTag();
}
