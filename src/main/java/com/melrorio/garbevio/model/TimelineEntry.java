/*
 * Wraps either a Refueling or a Ride as one item of a timeline that sorts by date. Each
 * constructor sets one side and leaves the other null, and hasPrimary and hasSecondary tell which
 * side is present. Both sides are written with writeParcelable, which also writes the null one,
 * and are read back in the same order.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrorio.garbevio.j.g.ride.Ride;

import java.util.Date;

public class TimelineEntry implements Comparable<TimelineEntry>, Parcelable {

    public static final Creator<TimelineEntry> CREATOR = new Creator<TimelineEntry>() {
        @Override
        public TimelineEntry createFromParcel(Parcel in) {
            return new TimelineEntry(in);
        }

        @Override
        public TimelineEntry[] newArray(int size) {
            return new TimelineEntry[size];
        }
    };
    private Refueling primary;

    private Ride secondary;

    public TimelineEntry(Refueling primary) {
        this.primary = primary;
    }

    public TimelineEntry(Ride secondary) {
        this.secondary = secondary;
    }

    protected TimelineEntry(Parcel in) {
        primary = in.readParcelable(Refueling.class.getClassLoader());
        secondary = in.readParcelable(Ride.class.getClassLoader());
    }

    /**
     * Orders entries by date, oldest first, taking a refueling's date and a ride's end date. For
     * example, a ride that ends before a refueling's date sorts ahead of it.
     */
    @Override
    public int compareTo(TimelineEntry another) {
        if (this == another) {
            return 0;
        }
        // entries without a date sort last
        Date firstDate = this.primary != null ? this.primary.getDate() : this.secondary.getEndDate();
        Date secondDate = another.primary != null ? another.primary.getDate() : another.secondary.getEndDate();
        if (firstDate == null) return secondDate == null ? 0 : 1;
        if (secondDate == null) return -1;
        return firstDate.compareTo(secondDate);
    }
    public Refueling getPrimary() {
        return this.primary;
    }

    public Ride getSecondary() {
        return this.secondary;
    }

    public boolean hasPrimary() {
        return this.primary != null;
    }

    public boolean hasSecondary() {
        return this.secondary != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(primary, flags);
        dest.writeParcelable(secondary, flags);
    }
}
