package com.melrorio.garbevio.notification.type;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import cz.garbevio.communication.base.CacheUtils;

/**
 * Silent notification received when a mobile device has been reported as stolen.
 */
public class StolenDeviceNotification extends SilentNotification {

    /**
     * Constructor of {@link StolenDeviceNotification}
     */
    public StolenDeviceNotification() {
    }

    /**
     * Clears the cache before the notification is processed.
     * @param context Application context
     * @return Always returns false
     */
    @Override
    public boolean onPreProcess(Context context) {
        // Cached data is cleared before anything else is processed. The result is false whether or
        // not clearing did anything.
        CacheUtils.clearCache(context);

        return false;
    }

    /**
     * Adds no fields of its own; the superclasses read all of the parcel state.
     */
    protected StolenDeviceNotification(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this creator. It rebuilds instances only through the protected parcel
     * constructor, so any new field needs both writing and reading added.
     */
    public static final Parcelable.Creator<StolenDeviceNotification> CREATOR = new Parcelable.Creator<StolenDeviceNotification>() {
        @Override
        public StolenDeviceNotification createFromParcel(Parcel in) {
            return new StolenDeviceNotification(in);
        }

        @Override
        public StolenDeviceNotification[] newArray(int size) {
            return new StolenDeviceNotification[size];
        }
    };
}
