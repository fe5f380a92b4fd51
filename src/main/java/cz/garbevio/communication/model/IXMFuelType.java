/*
 * Pairs a fuel type's family and unit with its consumption figures.
 */
package cz.garbevio.communication.model;

public interface IXMFuelType {
    IXMFuelTypeUnit getTypeName();

    IXMFuelConsumption getConsumption();
}
