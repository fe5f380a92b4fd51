/*
 * Holds three fuel cost figures for Realm: general, town and highway. It has the same shape as
 * XMDbFuelConsumption, with nullable Float fields, plain accessors, no validation and no cache
 * timestamp.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMFuelCost;

import io.realm.RealmObject;

/**
 * Fuel cost data model to store in Realm.
 */

public class XMDbFuelCost extends RealmObject implements IXMFuelCost {

    private Float general;
    private Float town;
    private Float highway;

    @Override
    public Float getGeneral() {
        return general;
    }

    @Override
    public Float getHighway() {
        return highway;
    }

    @Override
    public Float getTown() {
        return town;
    }

    public void setGeneral(Float general) {
        this.general = general;
    }

    public void setHighway(Float highway) {
        this.highway = highway;
    }

    public void setTown(Float town) {
        this.town = town;
    }

    /**
     * Prints general, town and highway in that order, each shown as null when unset. Unlike
     * XMDbDrive, it does not append RealmObject's own toString.
     */
    @Override
    public String toString() {
        return "XMDbFuelCost{" +
                "general=" + general +
                ", town=" + town +
                ", highway=" + highway +
                '}';
    }
}
