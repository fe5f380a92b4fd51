/*
 * Gson model of a car subscription reply. It extends XMRestResponse with the car's location, a
 * property list and two timestamps, keyed by car id. All fields are boxed or reference types, so
 * any member absent from the JSON stays null. Getters return the stored values unchanged, and
 * setters replace them.
 */
package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XMCarSubscriptionResponse extends XMRestResponse {

    /**
     * Car location.
     */
    @SerializedName("location")
    private XMRestLocation location;
    /**
     * List containing car properties.
     */
    @SerializedName("properties")
    private List<XMRestCarPropertyItem> properties;
    /**
     * Timestamp of data validity.
     */
    @SerializedName("validTo")
    private Long validTo;
    /**
     * Timestamp of the data.
     */
    @SerializedName("dataTime")
    private Long dataTime;
    /**
     * Car identifier.
     */
    @SerializedName("idCar")
    private Long carId;

    /**
     * Read from the JSON key "idCar".
     */
    public Long getCarId() {
        return carId;
    }

    public Long getDataTime() {
        return dataTime;
    }

    public XMRestLocation getLocation() {
        return location;
    }

    /**
     * Returns the list itself, or null when the reply had no "properties".
     */
    public List<XMRestCarPropertyItem> getProperties() {
        return properties;
    }

    public Long getValidTo() {
        return validTo;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public void setDataTime(Long dataTime) {
        this.dataTime = dataTime;
    }

    public void setLocation(XMRestLocation location) {
        this.location = location;
    }

    public void setProperties(List<XMRestCarPropertyItem> properties) {
        this.properties = properties;
    }

    public void setValidTo(Long validTo) {
        this.validTo = validTo;
    }

    @Override
    public String toString() {
        // Relies on the toString of the location and of each property item.
        return "XMCarSubscriptionResponse{" +
                "location=" + location +
                ", properties=" + properties +
                ", validTo=" + validTo +
                ", dataTime=" + dataTime +
                ", carId=" + carId +
                '}';
    }
}
