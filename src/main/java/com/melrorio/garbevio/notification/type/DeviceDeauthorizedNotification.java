/*
 * Silent notification that does all its work in onPreProcess: it broadcasts a device-deauthorized
 * event through BroadcastNotifier and returns false, the opposite of the base default. It holds no
 * fields of its own, so parcelling is left entirely to the parent classes.
 */
package com.melrorio.garbevio.notification.type;

import android.content.Context;
import android.os.Parcel;

import com.melrorio.garbevio.broadcast.BroadcastNotifier;

public class DeviceDeauthorizedNotification extends SilentNotification {

    public DeviceDeauthorizedNotification() {

    }

    @Override
    public boolean onPreProcess(Context applicationContext) {
        BroadcastNotifier.notifyDeviceDeauthorized(applicationContext);
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected DeviceDeauthorizedNotification(Parcel in) {
        super(in);
    }

    public static final Creator<DeviceDeauthorizedNotification> CREATOR = new Creator<DeviceDeauthorizedNotification>() {
        @Override
        public DeviceDeauthorizedNotification createFromParcel(Parcel source) {
            return new DeviceDeauthorizedNotification(source);
        }

        @Override
        public DeviceDeauthorizedNotification[] newArray(int size) {
            return new DeviceDeauthorizedNotification[size];
        }
    };
}
