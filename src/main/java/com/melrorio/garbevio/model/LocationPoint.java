/*
 * Holds a position with an optional speed, date, address and validity override, and formats the
 * coordinates as degrees, minutes and seconds. formatCoordinates joins getLatitudeDms and
 * getLongitudeDms, which take the output of Location.convert and pass it through formatDms. The
 * setters return this, so calls can be chained. writeToParcel writes latitude, longitude, speed,
 * date and address but not the valid flag.
 */
package com.melrorio.garbevio.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import timber.log.Timber;

import java.util.Date;

public class LocationPoint implements Parcelable {

    public static final Creator<LocationPoint> CREATOR = new Creator<LocationPoint>() {
        @Override
        public LocationPoint createFromParcel(Parcel in) {
            return new LocationPoint(in);
        }

        @Override
        public LocationPoint[] newArray(int size) {
            return new LocationPoint[size];
        }
    };
    private double latitude;
    private double longitude;
    private float speed;
    private Date date;
    private Address address;
    private Boolean valid;
    public LocationPoint() {
    }
    public LocationPoint(double latitude, double longitude, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }
    protected LocationPoint(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        speed = in.readFloat();
        long tmpDate = in.readLong();
        // -1 is the marker writeToParcel writes for a null date, so reading it back restores null.
        date = tmpDate == -1 ? null : new Date(tmpDate);
        address = in.readParcelable(Address.class.getClassLoader());
    }
    /**
     * Takes text such as "50:5:12.34567" from Location.convert, turns its first two colons into °
     * and ', and cuts the seconds to precision decimals without rounding. With precision 2 the
     * point is at index 7, so firstNumberTo is 10 and the result is 50°5'12.34". A comma is also
     * accepted as the decimal point. If there is no decimal point, or too few digits to cut, only
     * the closing quote is added.
     */
    private String formatDms(final String input, final int precision) {
        String value = input.replaceFirst(":", "°");
        value = value.replaceFirst(":", "'");
        int firstNumberFrom = 0;
        int pointIndex = Math.max(value.indexOf("."), value.indexOf(","));
        int firstNumberTo = pointIndex + 1 + precision;
        if (pointIndex >= 0 && firstNumberTo < value.length()) {
            value = value.substring(firstNumberFrom, firstNumberTo);
        }
        value = value + "\"";
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Address getAddress() {
        return this.address;
    }

    /**
     * Uses five decimals of seconds on both axes, and returns "--" when either axis fails to
     * format and comes back null.
     */
    public String formatCoordinates() {
        String latitude = this.getLatitudeDms(5);
        String longitude = this.getLongitudeDms(5);
        if (latitude != null && longitude != null) return latitude + ", " + longitude;

        return "--";
    }

    public String getPosition() {
        return formatCoordinates();
    }

    public double getLatitude() {
        return this.latitude;
    }

    /**
     * Formats the absolute value and adds the hemisphere as a suffix, so -33.5 ends in " S"; only
     * values above 0.0 get " N". Any exception is logged and null is returned.
     */
    public String getLatitudeDms(int precision) {
        try {
            String value = Location.convert(Math.abs(this.getLatitude()), Location.FORMAT_SECONDS);
            value = this.formatDms(value, precision);
            return this.getLatitude() > 0.0 ? value + " N" : value + " S";
        } catch (Exception e) {
            Timber.e(e, "Failed to format latitude as DMS");
        }
        return null;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public String getLongitudeDms(int precision) {
        try {
            String value = Location.convert(Math.abs(this.getLongitude()), Location.FORMAT_SECONDS);
            value = this.formatDms(value, precision);
            return this.getLongitude() > 0.0 ? value + " E" : value + " W";
        } catch (Exception e) {
            Timber.e(e, "Failed to format longitude as DMS");
        }
        return null;
    }

    /**
     * An explicit false from setValid decides the result first. Otherwise the point is valid
     * unless both coordinates are exactly 0.0, so (0.0, 12.3) passes and (0.0, 0.0) does not.
     */
    public boolean isValid() {
        if (this.valid != null && !this.valid) return false;
        return this.latitude != 0.0 || this.longitude != 0.0;
    }

    public LocationPoint setAddress(Address address) {
        this.address = address;
        return this;
    }

    public LocationPoint setDate(Date date) {
        this.date = date;
        return this;
    }

    public LocationPoint setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public LocationPoint setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public LocationPoint setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public LocationPoint setValid(Boolean valid) {
        this.valid = valid;
        return this;
    }

    @Override
    public String toString() {
        return "LocationPoint{" +
                "latitude=" + this.latitude +
                ", longitude=" + this.longitude +
                ", speed=" + this.speed +
                ", date=" + this.date +
                ", address=" + this.address +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(speed);
        dest.writeLong(date != null ? date.getTime() : -1L);
        dest.writeParcelable(address, flags);
    }
}
