/*
 * Persists a fuel type as a Realm object that pairs a family-and-unit descriptor with a
 * consumption record, both held as links to other Realm objects and read through IXMFuelType.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMFuelType;

import io.realm.RealmObject;

/**
 * Properties
 * - typeName
 * - consumption
 */
public class XMDbFuelType extends RealmObject implements IXMFuelType {

    private XMDbFuelConsumption consumption;

    /**
     * Although it is called a name, this field holds a whole XMDbFuelTypeUnit, so callers read the
     * family and unit strings from it.
     */
    private XMDbFuelTypeUnit typeName;

    public XMDbFuelType() {
    }

    public void setConsumption(XMDbFuelConsumption consumption) {
        this.consumption = consumption;
    }

    public void setTypeName(XMDbFuelTypeUnit typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return "XMDbFuelType{" +
            "typeName=" + typeName +
            ", consumption=" + consumption +
            '}';
    }

    @Override
    public XMDbFuelConsumption getConsumption() {
        return consumption;
    }

    @Override
    public XMDbFuelTypeUnit getTypeName() {
        return typeName;
    }
}
