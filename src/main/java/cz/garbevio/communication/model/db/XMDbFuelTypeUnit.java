/*
 * Stores a fuel family string and its unit string as a Realm object that other fuel records link
 * to; toString puts quotes around both, so an unset value shows as 'null'.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMFuelTypeUnit;

import io.realm.RealmObject;

public class XMDbFuelTypeUnit extends RealmObject implements IXMFuelTypeUnit {

    private String family;
    private String unit;

    public XMDbFuelTypeUnit() {
    }

    @Override
    public String getFamily() {
        return family;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "XMDbFuelTypeUnit{" +
            "family='" + family + '\'' +
            ", unit='" + unit + '\'' +
            '}';
    }
}
