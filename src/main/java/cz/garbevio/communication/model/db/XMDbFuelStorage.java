/*
 * Persists one fuel storage as a Realm object: its capacity, its id and a linked XMDbFuelTypeUnit
 * giving the fuel family and unit it holds. IXMFuelStorage exposes it read-only, and plain setters
 * fill it.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMFuelStorage;

import io.realm.RealmObject;

public class XMDbFuelStorage extends RealmObject implements IXMFuelStorage {

    private Float          capacity;
    private String         id;
    private XMDbFuelTypeUnit types;

    public XMDbFuelStorage() {
    }

    @Override
    public Float getCapacity() {
        return capacity;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setCapacity(Float capacity) {
        this.capacity = capacity;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The unit is a separate Realm object held by link, so toString prints it through
     * XMDbFuelTypeUnit.toString.
     */
    public void setTypes(XMDbFuelTypeUnit types) {
        this.types = types;
    }

    @Override
    public String toString() {
        return "XMDbFuelStorage{" +
            "id='" + id + '\'' +
            ", types=" + types +
            ", capacity=" + capacity +
            '}';
    }

    @Override
    public XMDbFuelTypeUnit getTypes() {
        return types;
    }
}
