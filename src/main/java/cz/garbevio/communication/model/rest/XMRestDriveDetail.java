package cz.garbevio.communication.model.rest;

import com.google.gson.annotations.SerializedName;

import cz.garbevio.communication.model.IXMDriveDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic: Journey
 * Responsibility: It represents a detail of one journey.
 */
public class XMRestDriveDetail extends XMRestDriveItem implements IXMDriveDetail {
    /**
     * This class extends XMRestDriveItem, so one JSON object fills both the parent's fields and
     * these. Serialized names here must stay distinct from the parent's, or Gson rejects the
     * class.
     */
    @SerializedName("canEdit")
    private Boolean canEdit;
    @SerializedName("averageSpeed")
    private Float mAverageSpeed;
    @SerializedName("driver")
    private String mDriverName;
    @SerializedName("kmCost")
    private Float mKmCost;
    @SerializedName("maxSpeed")
    private Float mMaxSpeed;
    @SerializedName("points")
    private List<XMRestLocation> mLocations;
    @SerializedName("startLatitude")
    private Float startLatitude;
    @SerializedName("startLongitude")
    private Float startLongitude;
    /**
     * The user comes from "idUser", separate from the parent's "driverId"; nothing ties the two
     * together.
     */
    @SerializedName("idUser")
    private String userId;
    @SerializedName("userName")
    private String userName;

    /**
     * The JSON uses "routeType" and "routeTypeName", exposed here as ride type. Keep the
     * annotations if the fields are renamed.
     */
    @SerializedName("routeType")
    private String rideType;
    @SerializedName("routeTypeName")
    private String rideTypeName;
    @SerializedName("purpose")
    private String purpose;
    /**
     * The average speed.
     *
     * @return The speed value.
     */
    @Override
    public Float getAverageSpeed() {
        return mAverageSpeed;
    }

    /**
     * Edit permission, user, ride type and purpose have no setters here, so they come only from
     * JSON.
     */
    @Override
    public Boolean getCanEdit() {
        return canEdit;
    }

    /**
     * The name of the driver.
     *
     * @return A name for a string usage.
     */
    @Override
    public String getDriverName() {
        return mDriverName;
    }

    /**
     * The cost per km.
     *
     * @return The money value.
     */
    @Override
    public Float getKmCost() {
        return mKmCost;
    }

    /**
     * The max. speed.
     *
     * @return The speed value.
     */
    @Override
    public Float getMaxSpeed() {
        return mMaxSpeed;
    }

    /**
     * Returns a list of location points, or an empty list when none are set.
     *
     * @return The list of locations.
     */
    @Override
    public List<XMRestLocation> getPoints() {
        // A null list is replaced by a new empty ArrayList on every call, so additions to it are
        // lost. A set list is returned as is, and changes to it stay in this object.
        return mLocations == null ? new ArrayList<>() : mLocations;
    }

    @Override
    public String getPurpose() {
        return purpose;
    }

    @Override
    public String getRideType() {
        return rideType;
    }

    @Override
    public String getRideTypeName() {
        return rideTypeName;
    }

    @Override
    public Float getStartLatitude() {
        return startLatitude;
    }

    @Override
    public Float getStartLongitude() {
        return startLongitude;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * Sets an average speed.
     *
     * @param averageSpeed The speed value.
     */
    public void setAverageSpeed(Float averageSpeed) {
        this.mAverageSpeed = averageSpeed;
    }

    /**
     * A name of the driver to set.
     *
     * @param driverName A name for a string usage.
     */
    public void setDriverName(String driverName) {
        this.mDriverName = driverName;
    }

    /**
     * Sets a cost per km.
     *
     * @param kmCost The money value.
     */
    public void setKmCost(Float kmCost) {
        this.mKmCost = kmCost;
    }

    /**
     * Sets a maximum speed.
     *
     * @param maxSpeed The speed value.
     */
    public void setMaxSpeed(Float maxSpeed) {
        this.mMaxSpeed = maxSpeed;
    }

    /**
     * Sets a list of location points to set.
     *
     * @param locations A list of location points.
     */
    public void setPoints(List<XMRestLocation> locations) {
        // Stores the list as given; null is allowed and read back as empty.
        this.mLocations = locations;
    }

    public void setStartLatitude(Float startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(Float startLongitude) {
        this.startLongitude = startLongitude;
    }

    @Override
    public String toString() {
        // Lists only this class's fields, not the ones inherited from XMRestDriveItem.
        return "XMRestDriveDetail{" +
                "mKmCost=" + mKmCost +
                ", mAverageSpeed=" + mAverageSpeed +
                ", mMaxSpeed=" + mMaxSpeed +
                ", mLocations=" + mLocations +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", mDriverName='" + mDriverName + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", rideType='" + rideType + '\'' +
                ", rideTypeName='" + rideTypeName + '\'' +
                ", purpose='" + purpose + '\'' +
                ", canEdit=" + canEdit +
                '}';
    }

    @Override
    public boolean isUpToDate(long haveTimestamp) {
        // Always true, like the parent; the timestamp is ignored.
        return true;
    }
}
