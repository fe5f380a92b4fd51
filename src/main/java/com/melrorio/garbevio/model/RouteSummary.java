/*
 * Holds a list of timeline entries with an optional score and count, and carries them through a
 * Parcel as a typed list followed by a float and an int. The one-argument constructor leaves score
 * and count null.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RouteSummary implements Parcelable {

    public static final Creator<RouteSummary> CREATOR = new Creator<RouteSummary>() {
        @Override
        public RouteSummary createFromParcel(Parcel in) {
            return new RouteSummary(in);
        }

        @Override
        public RouteSummary[] newArray(int size) {
            return new RouteSummary[size];
        }
    };
    private List<TimelineEntry> points;
    private Float score;
    private Integer count;

    public RouteSummary(List<TimelineEntry> points) {
        this.points = points;
    }

    public RouteSummary(List<TimelineEntry> points, Float score, Integer count) {
        this.points = points;
        this.score = score;
        this.count = count;
    }

    /**
     * Reads in the order writeToParcel writes. Because that method writes 0 for a null value, the
     * parceled copy of a summary built without a score and count returns 0f and 0 instead of null.
     */
    protected RouteSummary(Parcel in) {
        points = in.createTypedArrayList(TimelineEntry.CREATOR);
        score = in.readFloat();
        count = in.readInt();
    }

    public List<TimelineEntry> getPoints() {
        return this.points;
    }

    public Float getScore() {
        return this.score;
    }

    public Integer getCount() {
        return this.count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeFloat and writeInt take primitives, so a null score or count is written as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(points);
        dest.writeFloat(score != null ? score : 0f);
        dest.writeInt(count != null ? count : 0);
    }
}
