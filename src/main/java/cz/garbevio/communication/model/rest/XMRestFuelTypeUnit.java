/*
 * Holds a unit string and a family name that Gson reads from JSON, each null when its key is
 * absent.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMFuelTypeUnit;

public class XMRestFuelTypeUnit implements IXMFuelTypeUnit {
    @SerializedName("unit")
    private String mUnit;
    /**
     * The JSON key is name, but the value is stored here and exposed through getFamily.
     */
    @SerializedName("name")
    private String mFamily;

    @Override
    public String getFamily() {
        return mFamily;
    }

    @Override
    public String getUnit() {
        return mUnit;
    }

    public void setFamily(String family) {
        mFamily = family;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    @Override
    public String toString() {
        return "XMRestFuelTypeUnit{" +
                "mFamily=" + mFamily +
                ", mUnit='" + mUnit + '\'' +
                '}';
    }
}
