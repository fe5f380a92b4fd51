package com.melrorio.garbevio.notification.type;

import android.app.Notification;
import android.content.Context;
import android.os.Parcel;

import com.melrorio.garbevio.common.exception.ParseNotificationError;

/**
 * Base class for notifications shown to the user. Subclasses supply the tag, the id and the
 * Android Notification that IVisibleNotification asks for.
 */
public abstract class VisibleNotification extends BaseNotification implements IVisibleNotification {

    /**
     * Constructor of {@link VisibleNotification}
     */
    protected VisibleNotification() {}

    /**
     * Constructor of {@link VisibleNotification}
     * @param parcel Input parcel
     */
    protected VisibleNotification(Parcel parcel) {
        super(parcel);
    }

    /**
     * Constructor of {@link VisibleNotification}
     * @param id Unique identifier
     */
    public VisibleNotification(String id) {
        super(id);
    }

    @Override
    public abstract String getTag();

    @Override
    public abstract Integer getId();

    /**
     * Throws ParseNotificationError when the notification cannot be built from its data.
     */
    @Override
    public abstract Notification getNotification(Context context) throws ParseNotificationError;

    /**
     * Final, so every subclass reports itself as visible, the inverse of SilentNotification.
     */
    @Override
    public final boolean isVisible() {
        return true;
    }
}
