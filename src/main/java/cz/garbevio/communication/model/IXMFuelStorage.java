/*
 * One fuel storage, with its id, its capacity and its fuel type unit.
 */
package cz.garbevio.communication.model;

public interface IXMFuelStorage {
    String getId();
    Float getCapacity();
    IXMFuelTypeUnit getTypes();
}
