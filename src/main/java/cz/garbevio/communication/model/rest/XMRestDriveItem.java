package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMDriveItem;

/**
 * Topic: Journey
 * Responsibility: It represents a journey for one car.
 */
public class XMRestDriveItem implements IXMDriveItem {
    /**
     * Boxed types throughout, so a key missing from the JSON stays null. Unboxing such a getter
     * result, e.g. getOngoing into boolean, throws NullPointerException.
     */
    @SerializedName("distance")
    private Float distance;
    @SerializedName("driverId")
    private String driverId;
    @SerializedName("duration")
    private Integer duration;
    @SerializedName("endDate")
    private Long endDate;
    @SerializedName("endPlace")
    private String endPlace;
    /**
     * Each place is held twice, as a plain string and as structured address lines. They are parsed
     * and set independently, and nothing keeps them in agreement.
     */
    @SerializedName("endPlaceJson")
    private XMRestAddressLines endPlaceJson;
    /**
     * The JSON key "id" is declared here. XMRestDriveDetail inherits it, so that subclass must not
     * declare another field with this serialized name.
     */
    @SerializedName("id")
    private Long id;
    @SerializedName("ongoing")
    private Boolean ongoing;
    @SerializedName("startDate")
    private Long startDate;
    @SerializedName("startPlace")
    private String startPlace;
    @SerializedName("startPlaceJson")
    private XMRestAddressLines startPlaceJson;
    /**
     * Integer marker kept as received; no shown code gives meaning to its values.
     */
    @SerializedName("hiddenData")
    private Integer hiddenData;

    /**
     * A distance count.
     *
     * @return The distance value.
     */
    @Override
    public Float getDistance() {
        return distance;
    }

    /**
     * The identifier of the driver that has driven.
     *
     * @return A driver ID.
     */
    @Override
    public String getDriverId() {
        return driverId;
    }

    /**
     * The driving time.
     *
     * @return A time duration.
     */
    @Override
    public Integer getDuration() {
        return duration;
    }

    /**
     * An end of the journey.
     *
     * @return A timestamp.
     */
    @Override
    public Long getEndDate() {
        return endDate;
    }

    /**
     * A basic location of the end.
     * This string contains a human readable representation of the location.
     *
     * @return A location string.
     */
    @Override
    public String getEndPlace() {
        return endPlace;
    }

    /**
     * Gets a hidden data marker value.
     *
     * @return Integer flag of hiding.
     */
    @Override
    public Integer getHiddenData() {
        return hiddenData;
    }

    /**
     * The identifier of the item being processed.
     *
     * @return A drive ID as a number type.
     */
    @Override
    public Long getId() {
        return id;
    }

    /**
     * Whether the journey has been finished or is recent.
     *
     * @return True if ongoing is active, false if has been finished.
     */
    @Override
    public Boolean getOngoing() {
        // Null when "ongoing" is absent, which is neither the true nor the false case described
        // above.
        return ongoing;
    }

    /**
     * A start of the journey.
     *
     * @return A timestamp.
     */
    @Override
    public Long getStartDate() {
        return startDate;
    }

    /**
     * A basic location of the start.
     * This string contains a human readable representation of the location.
     *
     * @return A location string.
     */
    @Override
    public String getStartPlace() {
        return startPlace;
    }

    /**
     * A distance count.
     *
     * @param distance The distance to set.
     */
    public void setDistance(Float distance) {
        this.distance = distance;
    }

    /**
     * The identifier of the driver that has driven.
     *
     * @param driverId A driver ID to set.
     */
    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * A driving time.
     *
     * @param duration A time duration to set.
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * An end of the journey.
     *
     * @param endDate A timestamp to set.
     */
    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    /**
     * A basic location of the end to set.
     *
     * @param endLocation A location string to set.
     */
    public void setEndPlace(String endLocation) {
        this.endPlace = endLocation;
    }

    @Override
    public XMRestAddressLines getEndPlaceJson() {
        return endPlaceJson;
    }

    public void setEndPlaceJson(XMRestAddressLines endPlaceJson) {
        this.endPlaceJson = endPlaceJson;
    }

    /**
     * Sets the hidden data marker value.
     *
     * @param hiddenData Integer flag to set.
     * @return Returning a freshly modified object enables chaining.
     */
    public XMRestDriveItem setHiddenData(Integer hiddenData) {
        // Unlike the other setters here, returns this so calls can be chained.
        this.hiddenData = hiddenData;
        return this;
    }

    /**
     * The identifier of the item being processed.
     *
     * @param id A drive ID to set.
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Whether the journey has been finished or is recent.
     *
     * @param ongoing To be set.
     */
    public void setOngoing(Boolean ongoing) {
        this.ongoing = ongoing;
    }

    /**
     * A start of the journey to set.
     *
     * @param startDate A timestamp.
     */
    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    /**
     * A basic location of the start to set.
     *
     * @param startLocation A location string to set.
     */
    public void setStartPlace(String startLocation) {
        this.startPlace = startLocation;
    }

    @Override
    public XMRestAddressLines getStartPlaceJson() {
        return startPlaceJson;
    }

    public void setStartPlaceJson(XMRestAddressLines startLocationLines) {
        this.startPlaceJson = startLocationLines;
    }

    /**
     * The check of freshness. For this class it will be always true.
     *
     * @return Boolean value.
     */
    @Override
    public boolean isUpToDate(long haveTimestamp) {
        // The timestamp is ignored.
        return true;
    }

    @Override
    public String toString() {
        // Includes both the plain and the structured form of each place.
        return "XMRestDriveItem{" +
                "id=" + id +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", startPlace='" + startPlace + '\'' +
                ", startPlaceJson=" + startPlaceJson +
                ", endPlace='" + endPlace + '\'' +
                ", endPlaceJson=" + endPlaceJson +
                ", ongoing=" + ongoing +
                ", driverId='" + driverId + '\'' +
                ", distance=" + distance +
                ", duration=" + duration +
                ", hiddenData=" + hiddenData +
                '}';
    }

}
