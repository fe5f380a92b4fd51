/*
 * Holds one car reservation from JSON: the reservation and car ids, the car's registration and
 * name, and a time range bounded by timeFrom and timeTo. Gson fills each field from the key in its
 * annotation and leaves null where a key is absent. The setters overwrite fields without checking
 * that the range is ordered.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMReservation;

public class XMRestReservation implements IXMReservation {

    /**
     * These keys put the id prefix first (idReservation, idCar) while the Java names put id last,
     * so changing the annotation values would break binding.
     */
    @SerializedName("idReservation")
    private Long reservationId;
    @SerializedName("idCar")
    private Long carId;
    @SerializedName("carRegistrationNumber")
    private String carRegistrationNumber;
    @SerializedName("carName")
    private String carName;
    /**
     * Both ends of the range are boxed Longs, so either may be null, and code comparing them must
     * unbox only after a null check.
     */
    @SerializedName("timeFrom")
    private Long timeFrom;
    @SerializedName("timeTo")
    private Long timeTo;

    @Override
    public Long getReservationId() {
        return reservationId;
    }

    @Override
    public Long getCarId() {
        return carId;
    }

    @Override
    public String getCarRegistrationNumber() {
        return carRegistrationNumber;
    }

    @Override
    public String getCarName() {
        return carName;
    }

    @Override
    public Long getTimeFrom() {
        return timeFrom;
    }

    @Override
    public Long getTimeTo() {
        return timeTo;
    }

    public void setReservationId(Long reservationId) {
        this.reservationId = reservationId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public void setCarRegistrationNumber(String carRegistrationNumber) {
        this.carRegistrationNumber = carRegistrationNumber;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public void setTimeFrom(Long timeFrom) {
        this.timeFrom = timeFrom;
    }

    public void setTimeTo(Long timeTo) {
        this.timeTo = timeTo;
    }

    @Override
    public String toString() {
        return "XMRestReservation{" +
                "reservationId=" + reservationId +
                ", carId=" + carId +
                ", carRegistrationNumber='" + carRegistrationNumber + '\'' +
                ", carName='" + carName + '\'' +
                ", timeFrom=" + timeFrom +
                ", timeTo=" + timeTo +
                '}';
    }

    /**
     * Always true for any timestamp.
     */
    @Override
    public boolean isUpToDate(long timestamp) {
        return true;
    }
}
