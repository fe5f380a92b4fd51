package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMFuelConsumption;

/**
 * Topic: Maintenance things
 * Responsibility: It represents a structure of fuel consumption.
 */
public class XMRestFuelConsumption implements IXMFuelConsumption {
    /**
     * Same three JSON keys as XMRestFuelCost, but holds consumption figures. A missing key leaves
     * that figure null.
     */
    @SerializedName("general")
    private Float mGeneral;
    @SerializedName("town")
    private Float mTown;
    @SerializedName("highway")
    private Float mHighway;

    /**
     * A consumption of the data sample.
     *
     * @return General information (float).
     */
    @Override
    public Float getGeneral() {
        // Returns null when "general" was absent; callers must check before unboxing.
        return mGeneral;
    }

    /**
     * A consumption of the data sample.
     *
     * @return Highway information (float).
     */
    @Override
    public Float getHighway() {
        return mHighway;
    }

    /**
     * A consumption of the data sample.
     *
     * @return Town information (float).
     */
    @Override
    public Float getTown() {
        return mTown;
    }

    /**
     * Sets a consumption of the data sample.
     *
     * @param general General information (float).
     */
    public void setGeneral(Float general) {
        // Accepts null, which reads back as an absent value.
        this.mGeneral = general;
    }

    /**
     * Sets a consumption of the data sample.
     *
     * @param highway Highway information (float).
     */
    public void setHighway(Float highway) {
        this.mHighway = highway;
    }

    /**
     * Sets a consumption of the data sample.
     *
     * @param town Town information (float).
     */
    public void setTown(Float town) {
        this.mTown = town;
    }

    @Override
    public String toString() {
        // Prints boxed values, so absent figures show as null.
        return "XMRestFuelConsumption{" +
                "mGeneral=" + mGeneral +
                ", mTown=" + mTown +
                ", mHighway=" + mHighway +
                '}';
    }
}
