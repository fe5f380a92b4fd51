/*
 * Adds a unit price, a full flag and a location to the fields inherited from XMRestRefuelingItem,
 * and Gson binds both the inherited and the new fields from one JSON object. toString prints the
 * new fields and then appends the parent's string.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMRefuelingDetail;

public class XMRestRefuelingDetail extends XMRestRefuelingItem implements IXMRefuelingDetail {

    @SerializedName("unitPrice")
    private Double mUnitPrice;
    @SerializedName("full")
    private Boolean mFull;
    /**
     * Declared as the concrete XMRestLocation so Gson can build it and getLocation can return that
     * type.
     */
    @SerializedName("location")
    private XMRestLocation mLocation;

    public void setUnitPrice(Double unitPrice) {
        mUnitPrice = unitPrice;
    }

    public void setFull(Boolean full) {
        mFull = full;
    }

    public void setLocation(XMRestLocation location) {
        mLocation = location;
    }

    @Override
    public Double getUnitPrice() {
        return mUnitPrice;
    }

    @Override
    public Boolean getFull() {
        return mFull;
    }

    @Override
    public String toString() {
        return "XMRestRefuelingDetail{" +
                "mUnitPrice=" + mUnitPrice +
                ", mFull=" + mFull +
                ", mLocation=" + mLocation +
                "} " + super.toString();
    }

    @Override
    public XMRestLocation getLocation() {
        return mLocation;
    }

    /**
     * Repeats the parent's rule: it always returns true, regardless of the timestamp.
     */
    @Override
    public boolean isUpToDate(long timestamp) {
        return true;
    }
}
