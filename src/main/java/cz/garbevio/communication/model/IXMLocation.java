/*
 * Gives a point's coordinates, speed, address lines and timestamp, with a flag that tells whether
 * the position is valid.
 */
package cz.garbevio.communication.model;

/**
 * Jeden bod polohy vozu
 *
 */
public interface IXMLocation extends IXMValidityInfo {
    Float getLat();

    Float getLon();

    Float getSpeed();

    IXMAddressLines getAddressLines();

    Boolean isValidPosition();

    Long getTimestamp();
}
