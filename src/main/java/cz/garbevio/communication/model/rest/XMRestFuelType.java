/*
 * Pairs a fuel type unit with its consumption object for JSON binding by Gson. Both fields are
 * declared as concrete rest classes so Gson can build them, and each stays null when its key is
 * missing.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMFuelType;

public class XMRestFuelType implements IXMFuelType {
    /**
     * The key typeName maps to a nested unit object, not a plain string.
     */
    @SerializedName("typeName")
    private XMRestFuelTypeUnit mTypeName;
    @SerializedName("consumption")
    private XMRestFuelConsumption mConsumption;

    public void setTypeName(XMRestFuelTypeUnit typeName) {
        mTypeName = typeName;
    }

    public void setConsumption(XMRestFuelConsumption consumption) {
        mConsumption = consumption;
    }

    @Override
    public XMRestFuelConsumption getConsumption() {
        return mConsumption;
    }

    @Override
    public XMRestFuelTypeUnit getTypeName() {
        return mTypeName;
    }

    @Override
    public String toString() {
        return "XMRestFuelType{" +
                "mTypeName=" + mTypeName +
                ", mConsumption=" + mConsumption +
                '}';
    }
}
