/*
 * Gson model of the capabilities of one car: its id and a list of box properties.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMCarCapability;

import java.util.ArrayList;
import java.util.List;

public class XMRestCarCapability implements IXMCarCapability {

    @SerializedName("idCar")
    private Long carId;
    @SerializedName("boxProperties")
    private List<XMRestCarCapabilityBoxProperty> mProperties;

    public Long getCarId() {
        return carId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<XMRestCarCapabilityBoxProperty> getBoxProperties() {
        // When the JSON had no "boxProperties", each call returns a fresh empty list, so items
        // added to it are not stored.
        return mProperties == null ? new ArrayList<XMRestCarCapabilityBoxProperty>() : mProperties;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public void setProperties(List<XMRestCarCapabilityBoxProperty> properties) {
        mProperties = properties;
    }

    @Override
    public String toString() {
        return "XMRestCarCapability{" +
                "carId=" + carId +
                ", mProperties=" + mProperties +
                '}';
    }

    /**
     * Reports up to date for every timestamp; the argument is not read.
     */
    @Override
    public boolean isUpToDate(long timestampToCompare) {
        return true;
    }
}
