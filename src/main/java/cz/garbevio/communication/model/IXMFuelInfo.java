/*
 * Combines a car's fuel consumption, cost and storage with the currency, the last fuel used and
 * the current level.
 */
package cz.garbevio.communication.model;

public interface IXMFuelInfo extends IXMValidityInfo {
    IXMFuelConsumption getConsumption();
    IXMFuelCost getCost();
    IXMFuelStorage getStorage();
    String getCurrency();
    String getLastFuelName();
    String getLastFuelType();
    Float getCurrentLevel();
}
