/*
 * Cost figures split into general, town and highway, matching the split in IXMFuelConsumption.
 */
package cz.garbevio.communication.model;

public interface IXMFuelCost {

    Float getGeneral();

    Float getTown();

    Float getHighway();
}
