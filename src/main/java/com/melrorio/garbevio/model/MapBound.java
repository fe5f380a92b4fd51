/*
 * Holds two latitude and longitude pairs as nullable Doubles and carries them through a Parcel.
 * writeValue and readValue keep a null coordinate null across parceling. The constructor,
 * writeToParcel and the Parcel constructor all use the order lat1, lon1, lat2, lon2.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MapBound implements Parcelable {

    public static final Creator<MapBound> CREATOR = new Creator<MapBound>() {
        @Override
        public MapBound createFromParcel(Parcel in) {
            return new MapBound(in);
        }

        @Override
        public MapBound[] newArray(int size) {
            return new MapBound[size];
        }
    };
    private final Double lat1;
    private final Double lat2;
    private final Double lon1;
    private final Double lon2;
    /**
     * Arguments come as pairs in the order lat1, lon1, lat2, lon2, which differs from the field
     * declaration order, so callers pass each latitude followed by its longitude.
     */
    public MapBound(Double lat1, Double lon1, Double lat2, Double lon2) {
        this.lat1 = lat1;
        this.lon1 = lon1;
        this.lat2 = lat2;
        this.lon2 = lon2;
    }
    protected MapBound(Parcel in) {
        lat1 = (Double) in.readValue(Double.class.getClassLoader());
        lon1 = (Double) in.readValue(Double.class.getClassLoader());
        lat2 = (Double) in.readValue(Double.class.getClassLoader());
        lon2 = (Double) in.readValue(Double.class.getClassLoader());
    }

    public Double getLat1() {
        return this.lat1;
    }

    public Double getLat2() {
        return this.lat2;
    }

    public Double getLon1() {
        return this.lon1;
    }

    public Double getLon2() {
        return this.lon2;
    }

    @Override
    public String toString() {
        return "MapBound{" +
                "mLat1=" + this.lat1 +
                ", mLon1=" + this.lon1 +
                ", mLat2=" + this.lat2 +
                ", mLon2=" + this.lon2 +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(lat1);
        dest.writeValue(lon1);
        dest.writeValue(lat2);
        dest.writeValue(lon2);
    }
}
