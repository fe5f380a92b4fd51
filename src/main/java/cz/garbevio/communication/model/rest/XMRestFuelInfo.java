package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMFuelInfo;

/**
 * Topic: Maintenance things
 * Responsibility: It represents an info about fuel consumption.
 */
public class XMRestFuelInfo implements IXMFuelInfo {
    /**
     * Nested objects stay null when their keys are absent. Check them before reading their
     * general, town or highway values.
     */
    @SerializedName("consumption")
    private XMRestFuelConsumption consumption;
    @SerializedName("costs")
    private XMRestFuelCost cost;
    @SerializedName("storage")
    private XMRestFuelStorage storage;
    /**
     * A single currency string for the whole object, since XMRestFuelCost carries none of its own.
     */
    @SerializedName("currency")
    private String currency;
    /**
     * Boxed, so a missing "currentLevel" stays null rather than 0.
     */
    @SerializedName("currentLevel")
    private Float currentLevel;
    @SerializedName("lastFuelType")
    private String lastFuelType;
    @SerializedName("lastFuelName")
    private String lastFuelName;

    /**
     * A currency of the value.
     *
     * @return A currency of the money.
     */
    @Override
    public String getCurrency() {
        return currency;
    }

    /**
     * A level of fuel.
     *
     * @return Displayable value of current fuel level.
     */
    @Override
    public Float getCurrentLevel() {
        return currentLevel;
    }

    /**
     * A naming of fuel.
     *
     * @return The name of the last fuel.
     */
    @Override
    public String getLastFuelName() {
        return lastFuelName;
    }

    /**
     * A type of fuel.
     *
     * @return The type of the last fuel.
     */
    @Override
    public String getLastFuelType() {
        return lastFuelType;
    }

    /**
     * Sets a consumption in general, in town and on highway.
     *
     * @param consumption Structure object to set.
     */
    public void setConsumption(XMRestFuelConsumption consumption) {
        this.consumption = consumption;
    }

    /**
     * Sets a cost in general, in town and on highway.
     *
     * @param cost Structure object to set.
     */
    public void setCost(XMRestFuelCost cost) {
        this.cost = cost;
    }

    /**
     * A currency of the value to set.
     *
     * @param currency A currency of the money to set.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * A level of fuel to set.
     *
     * @param currentLevel Displayable value of current fuel level.
     */
    public void setCurrentLevel(Float currentLevel) {
        this.currentLevel = currentLevel;
    }

    /**
     * A naming of fuel to set.
     *
     * @param lastFuelName The name of the last fuel.
     * @return Returning a freshly modified object enables chaining.
     */
    public XMRestFuelInfo setLastFuelName(String lastFuelName) {
        // Returns this for chaining, unlike the void setters.
        this.lastFuelName = lastFuelName;
        return this;
    }

    /**
     * A type of fuel to set.
     *
     * @param lastFuelType The type of the last fuel.
     * @return Returning a freshly modified object enables chaining.
     */
    public XMRestFuelInfo setLastFuelType(String lastFuelType) {
        // Returns this for chaining, unlike the void setters.
        this.lastFuelType = lastFuelType;
        return this;
    }

    /**
     * Sets a structure containing information about the storage and refiling.
     *
     * @param storage Structure object to set.
     */
    public void setStorage(XMRestFuelStorage storage) {
        this.storage = storage;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, or as null when absent.
        return "XMRestFuelInfo{" +
                "storage=" + storage +
                ", cost=" + cost +
                ", consumption=" + consumption +
                ", currentLevel=" + currentLevel +
                ", lastFuelType='" + lastFuelType + '\'' +
                ", lastFuelName='" + lastFuelName + '\'' +
                ", currency='" + currency + '\'' +
                '}';
    }

    /**
     * A consumption in general, in town and on highway.
     *
     * @return Structure object.
     */
    @Override
    public XMRestFuelConsumption getConsumption() {
        // Returns the stored object itself; changes to it affect this instance.
        return consumption;
    }

    /**
     * A cost in general, in town and on highway.
     *
     * @return Structure object.
     */
    @Override
    public XMRestFuelCost getCost() {
        return cost;
    }

    /**
     * A structure containing information about the storage and refiling.
     *
     * @return Structure object.
     */
    @Override
    public XMRestFuelStorage getStorage() {
        return storage;
    }

    /**
     * The check of freshness. For this class it will be always true.
     *
     * @return Boolean value.
     */
    @Override
    public boolean isUpToDate(long haveTimestamp) {
        // Always true; the timestamp is ignored.
        return true;
    }
}
