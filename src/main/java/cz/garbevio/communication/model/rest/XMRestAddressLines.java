/*
 * Holder of up to three address lines filled from JSON by Gson, read through IXMAddressLines and
 * passed between Android components as a Parcelable.
 */
package cz.garbevio.communication.model.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMAddressLines;

/**
 * Address lines sent by the server, for a position or as part of a location, drive or refueling.
 */
public class XMRestAddressLines implements IXMAddressLines, Parcelable {

    /**
     * Gson maps the JSON keys line1 to line3 onto these fields through the annotations, so
     * renaming a field doesn't change the JSON.
     */
    @SerializedName("line1")
    private String mLine1;
    @SerializedName("line2")
    private String mLine2;
    @SerializedName("line3")
    private String mLine3;

    /**
     * Gson can build objects through this empty constructor; each line stays null until it is set
     * from JSON.
     */
    public XMRestAddressLines() {
    }

    @Override
    public String getLine1() {
        return mLine1;
    }

    @Override
    public String getLine2() {
        return mLine2;
    }

    @Override
    public String getLine3() {
        return mLine3;
    }

    @Override
    public boolean isUpToDate(long timestamp) {
        // Always true, so these lines are never treated as stale, whatever timestamp is passed.
        return true;
    }

    @Override
    public String toString() {
        return "XMRestAddressLines{" +
                "mLine1='" + mLine1 + '\'' +
                ", mLine2='" + mLine2 + '\'' +
                ", mLine3='" + mLine3 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes line1, line2 and line3 in that order. The Parcel constructor must read them in
        // the same order, or the lines swap places.
        dest.writeString(this.mLine1);
        dest.writeString(this.mLine2);
        dest.writeString(this.mLine3);
    }

    protected XMRestAddressLines(Parcel in) {
        this.mLine1 = in.readString();
        this.mLine2 = in.readString();
        this.mLine3 = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel. newArray gives an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<XMRestAddressLines> CREATOR = new Parcelable.Creator<XMRestAddressLines>() {
        @Override
        public XMRestAddressLines createFromParcel(Parcel source) {
            return new XMRestAddressLines(source);
        }

        @Override
        public XMRestAddressLines[] newArray(int size) {
            return new XMRestAddressLines[size];
        }
    };
}
