/*
 * One car reservation: the car's id, name and registration number, the time span, and the
 * reservation id.
 */
package cz.garbevio.communication.model;

public interface IXMReservation extends IXMValidityInfo {
    Long getCarId();
    String getCarName();
    Long getTimeFrom();
    Long getTimeTo();
    String getCarRegistrationNumber();
    Long getReservationId();
}
