package com.melrorio.garbevio.notification.type;

import android.os.Parcel;

/**
 * Notifications that are never shown to the user.
 */
public abstract class SilentNotification extends BaseNotification {

    /**
     * Constructor of {@link SilentNotification}
     */
    public SilentNotification() {}

    /**
     * Constructor of {@link SilentNotification}
     * @param id Unique identifier
     */
    public SilentNotification(String id) {
        super(id);
    }

    /**
     * Constructor of {@link SilentNotification}
     * @param parcel Input parcel
     */
    protected SilentNotification(Parcel parcel) {
        super(parcel);
    }

    /**
     * Final, so no subclass can make a silent notification visible. VisibleNotification fixes the
     * opposite value in the same way.
     */
    @Override
    public final boolean isVisible() {
        return false;
    }
}
