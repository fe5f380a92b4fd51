/*
 * Holds the detailed part of a drive for Realm: speeds, kmCost, start coordinates, user and ride
 * type data, edit permission and the ordered route points. XMDbDrive forwards most of its detail
 * getters here and writes userId, rideType and purpose through updateDetail. This object keeps its
 * own lastCacheUpdate, starting at 0, with a 60,000 window. That lets it be judged fresh or stale
 * apart from the drive that links it.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMValidityInfo;

import app.cache.CacheValidator;
import app.cache.CacheState;
import app.cache.ModelListConverter;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * Data model for detail data about a drive to store in Realm.
 */

public class XMDbDriveDetail extends RealmObject implements CacheState, IXMValidityInfo {

    /**
     * 60,000, twice the window of XMDbDrive, so a detail stays valid longer than the drive summary
     * that links it.
     */
    private static final long MAX_CACHE_VALIDITY = 1000 * 60; // 1 min

    private Float kmCost;
    private Float averageSpeed;
    private Float maxSpeed;
    /**
     * An ordered Realm list of XMDbLocation. toString prints a fixed placeholder instead, so a
     * long route never reaches the log text.
     */
    private RealmList<XMDbLocation> points;
    private String driverName;
    private Float startLatitude;
    private Float startLongitude;
    private String userId;
    private String userName;
    private String rideType;
    private String rideTypeName;
    private String purpose;
    private Boolean canEdit;
    /**
     * Set to 0 by the constructor and changed only through setLastCacheUpdate;
     * XMDbDrive.updateItem does not touch it.
     */
    private Long lastCacheUpdate;

    public XMDbDriveDetail() {
        lastCacheUpdate = 0L;
    }

    public Float getAverageSpeed() {
        return averageSpeed;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public String getDriverName() {
        return driverName;
    }

    public Float getKmCost() {
        return kmCost;
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    public Float getMaxSpeed() {
        return maxSpeed;
    }

    public RealmList<XMDbLocation> getPoints() {
        return points;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getRideType() {
        return rideType;
    }

    public String getRideTypeName() {
        return rideTypeName;
    }

    public Float getStartLatitude() {
        return startLatitude;
    }

    public Float getStartLongitude() {
        return startLongitude;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    @Override
    public boolean isUpToDate(long currentTime) {
        // CacheValidator gives the verdict; this object supplies its lastCacheUpdate and the
        // 60,000 window through CacheState.
        return CacheValidator.isCacheValid(this, currentTime);
    }

    public void setAverageSpeed(Float averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setKmCost(Float kmCost) {
        this.kmCost = kmCost;
    }

    @Override
    public void setLastCacheUpdate(Long timestamp) {
        lastCacheUpdate = timestamp;
    }

    public void setMaxSpeed(Float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /**
     * Stores the given list as is. A RealmList argument resolves to this overload rather than the
     * List one, because RealmList is the more specific type.
     */
    public void setPoints(RealmList<XMDbLocation> points) {
        this.points = points;
    }

    /**
     * A plain List is handed to ModelListConverter.toRealmList, and whatever RealmList comes back
     * is stored through the other overload.
     */
    public void setPoints(List<XMDbLocation> points) {
        setPoints(ModelListConverter.toRealmList(points));
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public void setRideType(String rideType) {
        this.rideType = rideType;
    }

    public void setRideTypeName(String rideTypeName) {
        this.rideTypeName = rideTypeName;
    }

    public void setStartLatitude(Float startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(Float startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // points appears only as a fixed placeholder, so the route's contents are never built into
        // the string.
        return "XMDbDriveDetail{" +
                "kmCost=" + kmCost +
                ", averageSpeed=" + averageSpeed +
                ", maxSpeed=" + maxSpeed +
                ", points=|omited|" +
                ", driverName='" + driverName + '\'' +
                ", startLatitude=" + startLatitude +
                ", startLongitude=" + startLongitude +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", rideType='" + rideType + '\'' +
                ", rideTypeName='" + rideTypeName + '\'' +
                ", canEdit=" + canEdit +
                ", lastCacheUpdate=" + lastCacheUpdate +
                '}';
    }
}
