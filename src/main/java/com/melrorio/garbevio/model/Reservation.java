/*
 * Holds one car reservation (its id, the car's id, registration and name, and a start and end
 * time) and carries it between components as a Parcel. Setters are plain, with no change
 * notification. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them: nullable ids go through writeValue, and each Date goes as epoch milliseconds with -1
 * meaning null.
 */
package com.melrorio.garbevio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Reservation implements Parcelable {


    public static int LEVEL_LOW = 3;
    public static int LEVEL_HIGH = 5;

    private Long reservationId;
    private Long carId;
    private String carRegistrationNumber;
    private String carName;
    private Date timeFrom;
    private Date timeTo;


    public Reservation() {
    }

    protected Reservation(Parcel in) {
        // Mirrors writeToParcel step by step; reading any field out of order would shift every
        // value after it.
        reservationId = (Long) in.readValue(Long.class.getClassLoader());
        carId = (Long) in.readValue(Long.class.getClassLoader());
        carRegistrationNumber = in.readString();
        carName = in.readString();
        long tmpTimeFrom = in.readLong();
        // -1 is the marker writeToParcel writes for a null date, so it comes back as null here.
        timeFrom = tmpTimeFrom != -1 ? new Date(tmpTimeFrom) : null;
        long tmpTimeTo = in.readLong();
        timeTo = tmpTimeTo != -1 ? new Date(tmpTimeTo) : null;
    }

    /**
     * The platform finds this static field by name to rebuild reservations and typed arrays from a
     * Parcel.
     */
    public static final Creator<Reservation> CREATOR = new Creator<Reservation>() {
        @Override
        public Reservation createFromParcel(Parcel in) {
            return new Reservation(in);
        }

        @Override
        public Reservation[] newArray(int size) {
            return new Reservation[size];
        }
    };

    public String getCarName() {
        return carName;
    }

    public Long getReservationId() {
        return reservationId;
    }

    public Date getTimeFrom() {
        return timeFrom;
    }

    public Date getTimeTo() {
        return timeTo;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setCarRegistrationNumber(String carRegistrationNumber) {
        this.carRegistrationNumber = carRegistrationNumber;
    }

    public void setReservationId(Long reservationId) {
        this.reservationId = reservationId;
    }

    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
    }

    @Override
    public String toString() {
        return "Reservation{" +
                "reservationId=" + reservationId +
                ", carId=" + carId +
                ", carRegistrationNumber='" + carRegistrationNumber + '\'' +
                ", carName='" + carName + '\'' +
                ", timeFrom=" + timeFrom +
                ", timeTo=" + timeTo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue records a type tag before the value, which lets a null id survive the round
        // trip.
        parcel.writeValue(reservationId);
        parcel.writeValue(carId);
        parcel.writeString(carRegistrationNumber);
        parcel.writeString(carName);
        // Epoch milliseconds, or -1 when no date is set; the constructor maps -1 back to null.
        parcel.writeLong(timeFrom != null ? timeFrom.getTime() : -1);
        parcel.writeLong(timeTo != null ? timeTo.getTime() : -1);
    }
}
