/*
 * Stores one drive as a Realm object. Summary fields live directly on it, while speed, cost, route
 * points, user and ride type are read through the linked XMDbDriveDetail, so every getter that
 * forwards to detail needs that link set first. Start and end addresses are separate
 * XMDbAddressLines objects, and the allowed drivers are a list of XMDbDriverInfo. updateItem
 * refreshes a stored drive from a newer copy, and updateDetail writes user edits into the linked
 * detail. Cache freshness rests on lastCacheUpdate, which starts at zero and changes through
 * setLastCacheUpdate or updateItem.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMDriveDetail;
import cz.garbevio.communication.model.IXMDriveItem;
import cz.garbevio.communication.model.rest.args.XMRideDetailUpdateArgs;

import app.cache.CacheValidator;
import app.cache.CacheState;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Drive data model to store in Realm.
 *
 */
public class XMDbDrive extends RealmObject implements IXMDriveItem, IXMDriveDetail, CacheState {

    /**
     * At 1000 * 30 this window is 30,000, half of the 60,000 used by XMDbDriveDetail and
     * XMDbDriverInfo, so a drive summary goes stale before its detail does.
     */
    private static final long MAX_CACHE_VALIDITY = 1000 * 30; // 30 sec

    /**
     * Realm's primary key: at most one stored drive per id. updateItem never changes it, so an
     * existing row keeps its identity.
     */
    @PrimaryKey
    private Long id;
    private Long startDate;
    private Long endDate;
    private String startPlace;
    private String endPlace;
    /**
     * Exposed as getOngoing and setOngoing rather than under the field name.
     */
    private Boolean isOngoing;
    private String driverId;
    private Float distance;
    private Integer duration;
    private Integer hiddenData;
    private XMDbAddressLines startPlaceJson;
    private XMDbAddressLines endPlaceJson;
    private XMDbDriveDetail detail;
    private RealmList<XMDbDriverInfo> allowedDrivers;

    /**
     * The constructor sets this to 0. updateItem copies the other drive's value, so a merged drive
     * is exactly as fresh as its source.
     */
    private Long lastCacheUpdate;

    public XMDbDrive() {
        lastCacheUpdate = 0L;
    }

    public RealmList<XMDbDriverInfo> getAllowedDrivers() {
        return allowedDrivers;
    }

    @Override
    public Float getAverageSpeed() {
        // Forwards to the linked detail and throws NullPointerException when detail has not been
        // set; every other getter here that reads detail has the same precondition.
        return detail.getAverageSpeed();
    }

    @Override
    public Boolean getCanEdit() {
        return detail.getCanEdit();
    }

    public XMDbDriveDetail getDetail() {
        return detail;
    }

    @Override
    public Float getDistance() {
        return distance;
    }

    @Override
    public String getDriverId() {
        return driverId;
    }

    @Override
    public String getDriverName() {
        return detail.getDriverName();
    }

    @Override
    public Integer getDuration() {
        return duration;
    }

    @Override
    public Long getEndDate() {
        return endDate;
    }

    @Override
    public String getEndPlace() {
        return endPlace;
    }

    @Override
    public XMDbAddressLines getEndPlaceJson() {
        return this.endPlaceJson;
    }

    @Override
    public Integer getHiddenData() {
        // A stored null reads as 0, so callers cannot tell an unset value from an explicit zero.
        return hiddenData == null ? 0 : hiddenData;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Float getKmCost() {
        return detail.getKmCost();
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    @Override
    public Float getMaxSpeed() {
        return detail.getMaxSpeed();
    }

    @Override
    public Boolean getOngoing() {
        return isOngoing;
    }

    @Override
    public String getPurpose() {
        return detail.getPurpose();
    }

    @Override
    public String getRideType() {
        return detail.getRideType();
    }

    @Override
    public String getRideTypeName() {
        return detail.getRideTypeName();
    }

    @Override
    public Long getStartDate() {
        return startDate;
    }

    @Override
    public Float getStartLatitude() {
        return detail.getStartLatitude();
    }

    @Override
    public Float getStartLongitude() {
        return detail.getStartLongitude();
    }

    @Override
    public String getStartPlace() {
        return startPlace;
    }

    @Override
    public XMDbAddressLines getStartPlaceJson() {
        return this.startPlaceJson;
    }

    @Override
    public String getUserId() {
        return detail.getUserId();
    }

    @Override
    public String getUserName() {
        return detail.getUserName();
    }

    @Override
    public boolean isUpToDate(long currentTime) {
        // CacheValidator gives the verdict; this class only supplies its lastCacheUpdate and the
        // 30,000 window through CacheState.
        return CacheValidator.isCacheValid(this, currentTime);
    }

    public void setAllowedDrivers(RealmList<XMDbDriverInfo> allowedDrivers) {
        this.allowedDrivers = allowedDrivers;
    }

    public void setDetail(XMDbDriveDetail detail) {
        this.detail = detail;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public void setEndPlaceJson(XMDbAddressLines endPlaceJson) {
        this.endPlaceJson = endPlaceJson;
    }

    /**
     * Unlike the other setters it returns this, so calls can be chained.
     */
    public XMDbDrive setHiddenData(Integer hiddenData) {
        this.hiddenData = hiddenData;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void setLastCacheUpdate(Long timestamp) {
        lastCacheUpdate = timestamp;
    }

    public void setOngoing(Boolean ongoing) {
        isOngoing = ongoing;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public void setStartPlaceJson(XMDbAddressLines startPlaceJson) {
        this.startPlaceJson = startPlaceJson;
    }

    @Override
    public String toString() {
        // allowedDrivers is left out, and super.toString() appends RealmObject's own text after
        // the closing brace.
        return "XMDbDrive{" +
                "id=" + id +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", startPlace='" + startPlace + '\'' +
                ", endPlace='" + endPlace + '\'' +
                ", isOngoing=" + isOngoing +
                ", driverId='" + driverId + '\'' +
                ", distance=" + distance +
                ", duration=" + duration +
                ", hiddenData=" + hiddenData +
                ", startPlaceJson=" + startPlaceJson +
                ", endPlaceJson=" + endPlaceJson +
                ", detail=" + detail +
                ", lastCacheUpdate=" + lastCacheUpdate +
                "} " + super.toString();
    }

    /**
     * Only userId, rideType and purpose change. When no detail is linked the call does nothing, so
     * the edits are dropped rather than creating a detail.
     */
    public void updateDetail(XMRideDetailUpdateArgs args) {
        if (detail != null) {
            detail.setUserId(args.getUserId());
            detail.setRideType(args.getRideType());
            detail.setPurpose(args.getPurpose());
        }
    }

    /**
     * Copies every summary field from other except id, detail and allowedDrivers, which keep their
     * current values. copyToRealm may be called, and Realm allows that only inside an open write
     * transaction, so callers must open one first.
     */
    public void updateItem(Realm realm, XMDbDrive other) {
        setDistance(other.getDistance());
        setDuration(other.getDuration());
        setDriverId(other.getDriverId());
        setEndDate(other.getEndDate());
        setStartDate(other.getStartDate());
        setStartPlace(other.getStartPlace());
        setEndPlace(other.getEndPlace());
        setOngoing(other.getOngoing());
        // other must have a start address, or this throws. A new managed copy is stored only when
        // other's address is unmanaged and this drive has none or one that differs by its equals.
        // A managed address on other is never taken over.
        if (!other.getStartPlaceJson().isManaged() && (getStartPlaceJson() == null || !getStartPlaceJson().equals(other.getStartPlaceJson()))) {
            setStartPlaceJson(realm.copyToRealm(other.getStartPlaceJson()));
        }
        // The end address follows the same rule as the start address: other must have one, and a
        // fresh managed copy replaces this drive's only when other's is unmanaged and differs.
        if (!other.getEndPlaceJson().isManaged() && (getEndPlaceJson() == null || !getEndPlaceJson().equals(other.getEndPlaceJson()))) {
            setEndPlaceJson(realm.copyToRealm(other.getEndPlaceJson()));
        }
        setHiddenData(other.getHiddenData());
        // Taken from other rather than from the current time, so freshness reflects when other was
        // fetched. For example, other stamped at 1,000 leaves this drive stamped at 1,000.
        setLastCacheUpdate(other.getLastCacheUpdate());
    }

    @Override
    public RealmList<XMDbLocation> getPoints() {
        // Route points are kept only in the detail, so this needs detail set.
        return detail.getPoints();
    }

}
