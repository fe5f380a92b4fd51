/*
 * Represents a position sample from the server. Gson fills its fields from JSON, and because the
 * class is also Parcelable the same object can be passed between Android components. writeToParcel
 * and the Parcel constructor must handle the six fields in the same order and with matching
 * methods, or the unparceled values land in the wrong fields. CREATOR is what Android calls to
 * rebuild instances from a Parcel.
 */
package cz.garbevio.communication.model.rest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMLocation;

public class XMRestLocation implements IXMLocation, Parcelable {

    @SerializedName("latitude")
    private Float mLat;
    @SerializedName("longitude")
    private Float mLon;
    @SerializedName("speed")
    private Float mSpeed;
    @SerializedName("timestamp")
    private Long mTimestamp;
    /**
     * The JSON key must stay spelled exactly as addresLines for Gson to bind it. The field uses
     * the concrete XMRestAddressLines class so Gson can build it and it can be written as a
     * Parcelable.
     */
    @SerializedName("addresLines")
    private XMRestAddressLines mAddressLines;
    /**
     * Boxed, so a missing isValidPosition key stays null, and callers must check for null before
     * unboxing the result of isValidPosition.
     */
    @SerializedName("isValidPosition")
    private Boolean validPosition;

    /**
     * Getter for latitude
     *
     * @return latitude in float
     */
    @Override
    public Float getLat() {
        return mLat;
    }

    /**
     * Getter for longitude
     *
     * @return longitude in float
     */
    @Override
    public Float getLon() {
        return mLon;
    }

    /**
     * Getter for speed
     *
     * @return speed in float
     */
    @Override
    public Float getSpeed() {
        return mSpeed;
    }

    @Override
    public Long getTimestamp() {
        return mTimestamp;
    }

    @Override
    public IXMAddressLines getAddressLines() {
        return mAddressLines;
    }

    @Override
    public Boolean isValidPosition() {
        return validPosition;
    }

    public void setLat(Float lat) {
        mLat = lat;
    }

    public void setLon(Float lon) {
        mLon = lon;
    }

    public void setSpeed(Float speed) {
        mSpeed = speed;
    }

    public void setTimestamp(Long timestamp) {
        mTimestamp = timestamp;
    }

    public void setAddressLines(XMRestAddressLines addressLines) {
        mAddressLines = addressLines;
    }

    public void setValidPosition(Boolean validPosition) {
        this.validPosition = validPosition;
    }

    @Override
    public String toString() {
        return "XMRestLocation{" +
                "mLat=" + mLat +
                ", mLon=" + mLon +
                ", mSpeed=" + mSpeed +
                ", mTimestamp=" + mTimestamp +
                ", mAddressLines=" + mAddressLines +
                ", validPosition=" + validPosition +
                '}';
    }

    /**
     * Public no-argument constructor for instances built outside parceling; every field starts
     * null until it is set.
     */
    public XMRestLocation() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each boxed value with its type and accepts null, so readValue in the
        // constructor restores a null as null.
        dest.writeValue(this.mLat);
        dest.writeValue(this.mLon);
        dest.writeValue(this.mSpeed);
        dest.writeValue(this.mTimestamp);
        dest.writeParcelable(this.mAddressLines, flags);
        dest.writeValue(this.validPosition);
    }

    protected XMRestLocation(Parcel in) {
        this.mLat = (Float) in.readValue(Float.class.getClassLoader());
        this.mLon = (Float) in.readValue(Float.class.getClassLoader());
        this.mSpeed = (Float) in.readValue(Float.class.getClassLoader());
        this.mTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        // Read at the same position it was written, between the timestamp and the validity flag.
        this.mAddressLines = in.readParcelable(XMRestAddressLines.class.getClassLoader());
        this.validPosition = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Parcelable.Creator<XMRestLocation> CREATOR = new Parcelable.Creator<XMRestLocation>() {
        @Override
        public XMRestLocation createFromParcel(Parcel source) {
            return new XMRestLocation(source);
        }

        @Override
        public XMRestLocation[] newArray(int size) {
            return new XMRestLocation[size];
        }
    };

    /**
     * Always reports true, whatever timestamp is passed.
     */
    @Override
    public boolean isUpToDate(long timestamp) {
        return true;
    }
}
