package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMFuelCost;

/**
 * Topic: Maintenance things
 * Responsibility: It represents costs of fuel consumption.
 */
public class XMRestFuelCost implements IXMFuelCost {
    /**
     * Same keys and shape as XMRestFuelConsumption. The currency is not stored here; it is in
     * XMRestFuelInfo.
     */
    @SerializedName("general")
    private Float mGeneral;
    @SerializedName("town")
    private Float mTown;
    @SerializedName("highway")
    private Float mHighway;

    /**
     * The costs of the data sample.
     *
     * @return General information (float).
     */
    @Override
    public Float getGeneral() {
        // Returns null when "general" was absent; callers must check before unboxing.
        return mGeneral;
    }

    /**
     * The costs of the data sample.
     *
     * @return Highway information (float).
     */
    @Override
    public Float getHighway() {
        return mHighway;
    }

    /**
     * The costs of the data sample.
     *
     * @return Town information (float).
     */
    @Override
    public Float getTown() {
        return mTown;
    }

    /**
     * Sets the costs of the data sample.
     *
     * @param general General information (float).
     */
    public void setGeneral(Float general) {
        // Accepts null, which reads back as an absent value.
        this.mGeneral = general;
    }

    /**
     * Sets the costs of the data sample.
     *
     * @param highway Highway information (float).
     */
    public void setHighway(Float highway) {
        this.mHighway = highway;
    }

    /**
     * Sets the costs of the data sample.
     *
     * @param town Town information (float).
     */
    public void setTown(Float town) {
        this.mTown = town;
    }

    @Override
    public String toString() {
        // Prints boxed values, so absent costs show as null.
        return "XMRestFuelCost{" +
                "mGeneral=" + mGeneral +
                ", mTown=" + mTown +
                ", mHighway=" + mHighway +
                '}';
    }
}
