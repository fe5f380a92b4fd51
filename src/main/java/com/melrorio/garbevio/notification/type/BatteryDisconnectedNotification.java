/*
 * Adds no fields or behaviour to GeneralVisibleNotification. Its own CREATOR makes unparcelled
 * objects come back as this class rather than as the parent.
 */
package com.melrorio.garbevio.notification.type;

import android.os.Parcel;

public class BatteryDisconnectedNotification extends GeneralVisibleNotification {

    public BatteryDisconnectedNotification() {

    }

    protected BatteryDisconnectedNotification(Parcel in) {
        super(in);
    }

    public static final Creator<BatteryDisconnectedNotification> CREATOR = new Creator<BatteryDisconnectedNotification>() {
        public BatteryDisconnectedNotification createFromParcel(Parcel source) {
            return new BatteryDisconnectedNotification(source);
        }

        public BatteryDisconnectedNotification[] newArray(int size) {
            return new BatteryDisconnectedNotification[size];
        }
    };
}
