/*
 * Refueling list item extended with the unit price, a full-tank flag and a location.
 */
package cz.garbevio.communication.model;

public interface IXMRefuelingDetail extends IXMRefuelingItem, IXMValidityInfo {
    Double getUnitPrice();

    Boolean getFull();

    IXMLocation getLocation();
}
