/*
 * Persists one car as a Realm object keyed by id, with scalar attributes, links to box info,
 * detail, capability and temporary keys, and lists of fuel infos, properties, refuelings and
 * drives. Several interface getters read through to the linked detail, so it must be set before
 * they are called. The mIs* flags hold runtime state kept outside the database. updateItem copies
 * scalar fields from another car into this one and stores an unmanaged box info through the given
 * Realm; update applies only the nick from update arguments.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMCarDetail;
import cz.garbevio.communication.model.IXMCarItem;
import cz.garbevio.communication.model.rest.args.XMCarUpdateArgs;

import app.cache.CacheState;
import app.cache.CacheValidator;
import app.cache.ModelListConverter;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

public class XMDbCar extends RealmObject implements IXMCarItem, IXMCarDetail, CacheState {
    /**
     * Realm requires this id to be unique across stored cars.
     */
    @PrimaryKey
    private Long id;

    private String fullModelName;
    private String registrationId;
    private String nick;
    private Boolean isGsmOnline;

    private XMDbCarBoxInfoItem boxInfo;
    private Float tankCapacity;
    private Float pricePerKm;
    private String currency;
    private String beaconUuid;

    private XMDbCarDetail detail;

    private RealmList<XMDbFuelInfo> fuelInfos;
    private RealmList<XMDbCarProperty> properties;

    private XMDbCarCapability capability;
    private XMDbCarTempKey tempKeys;
    private RealmList<XMDbRefueling> refuelings;
    private RealmList<XMDbDrive> drives;

    private XMDbLocation lastLocation;
    private Long lastCacheUpdate;

    private static final long MAX_CACHE_VALIDITY = 30000L; // 30s

    public XMDbCar() {
        // lastCacheUpdate starts at 0 rather than null, and the runtime flags start false, so
        // isActive, isBtOnline and isFavorite return false, not null, until they are set.
        this.lastCacheUpdate = 0L;
        mIsBtOnline = false;
        mIsActive = false;
        mIsFavorite = false;
    }

    /**
     * @return String with keys of car properties supported
     */
    private String listProperties(RealmList<XMDbCarProperty> properties) {
        // Appends each property key followed by ", ", so keys "A" and "B" give "A, B, " and an
        // empty list gives an empty string; a null list throws NullPointerException in the loop.
        StringBuilder builder = new StringBuilder();
        for (XMDbCarProperty p:
             properties) {
            builder.append(p.getKeyString());
            builder.append(", ");
        }

        return builder.toString();
    }

    @Override
    public List<String> getAuthorizedUsers() {
        // Reads through detail, as do getDescription, getModelYear, getOwner, getOwnerName and
        // getVin; each of them throws NullPointerException when detail is null.
        return getDetail().getAuthorizedUsers();
    }


    @Override
    public String getBeaconUuid() {
        return beaconUuid;
    }

    @Override
    public XMDbCarBoxInfoItem getBoxInfo() {
        return boxInfo;
    }

    public XMDbCarCapability getCapability() {
        return capability;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public String getDescription() {
        return getDetail().getDescription();
    }

    public XMDbCarDetail getDetail() {
        return detail;
    }

    public RealmList<XMDbDrive> getDrives() {
        return drives;
    }
    public RealmList<XMDbFuelInfo> getFuelInfos() {
        return fuelInfos;
    }

    @Override
    public String getFullModelName() {
        return fullModelName;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public Boolean getIsGsmOnline() {
        return isGsmOnline;
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    public XMDbLocation getLastLocation() {
        return lastLocation;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    @Override
    public Integer getModelYear() {
        return getDetail().getModelYear();
    }

    @Override
    public String getNick() {
        return nick;
    }

    @Override
    public Boolean getOwner() {
        return getDetail().getOwner();
    }

    @Override
    public String getOwnerName() {
        return getDetail().getOwnerName();
    }

    @Override
    public Float getPricePerKm() {
        return pricePerKm;
    }

    public RealmList<XMDbCarProperty> getProperties() {
        return properties;
    }

    public RealmList<XMDbRefueling> getRefuelings() {
        return refuelings;
    }

    @Override
    public String getRegistrationId() {
        return registrationId;
    }

    @Override
    public Float getTankCapacity() {
        return tankCapacity;
    }

    public XMDbCarTempKey getTempKeys() {
        return tempKeys;
    }

    @Override
    public String getVin() {
        return getDetail().getVin();
    }





    @Override
    public boolean isUpToDate(long current) {
        // Passes this car to CacheValidator; the car exposes lastCacheUpdate and the 30 s limit
        // through its CacheState getters.
        return CacheValidator.isCacheValid(this, current);
    }

    /**
     * Runtime-only state of the car; transient, so it is not stored in the database.
     */
    private transient Boolean mIsBtOnline;
    private transient Boolean mIsActive;
    private transient Boolean mIsFavorite;


    @Override
    public Boolean isActive() {
        return mIsActive;
    }

    @Override
    public Boolean isBtOnline() {
        return mIsBtOnline;
    }

    @Override
    public Boolean isFavorite() {
        return mIsFavorite;
    }


    @Override
    public void setActive(Boolean active) {
        mIsActive = active;
    }


    public void setBeaconUuid(String beaconUuid) {
        this.beaconUuid = beaconUuid;
    }

    public void setBoxInfo(XMDbCarBoxInfoItem boxInfo) {
        this.boxInfo = boxInfo;
    }

    @Override
    public void setBtOnline(Boolean btOnline) {
        mIsBtOnline = btOnline;
    }

    public void setCapability(XMDbCarCapability capability) {
        this.capability = capability;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDetail(XMDbCarDetail detail) {
        this.detail = detail;
    }

    public void setDrives(RealmList<XMDbDrive> drives) {
        this.drives = drives;
    }

    @Override
    public void setFavorite(Boolean favorite) {
        mIsFavorite = favorite;
    }

    public void setFuelInfos(RealmList<XMDbFuelInfo> infos) {
        this.fuelInfos = infos;
    }
    /**
     * Converts a plain list with ModelListConverter.toRealmList and stores the result as the fuel
     * info list, so callers can pass either kind of list.
     */
    public void setFuelInfos(List<XMDbFuelInfo> fuelInfos) {
        setFuelInfos(ModelListConverter.toRealmList(fuelInfos));
    }

    public void setFullModelName(String fullModelName) {
        this.fullModelName = fullModelName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsGsmOnline(Boolean isGsmOnline) {
        this.isGsmOnline = isGsmOnline;
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    public void setLastLocation(XMDbLocation lastLocation) {
        this.lastLocation = lastLocation;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPricePerKm(Float pricePerKm) {
        this.pricePerKm = pricePerKm;
    }

    public void setProperties(RealmList<XMDbCarProperty> properties) {
        this.properties = properties;
    }

    public void setRefuelings(RealmList<XMDbRefueling> refuelings) {
        this.refuelings = refuelings;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public void setTankCapacity(Float tankCapacity) {
        this.tankCapacity = tankCapacity;
    }

    public void setTempKeys(XMDbCarTempKey tempKeys) {
        this.tempKeys = tempKeys;
    }

    @Override
    public String toString() {
        return "XMDbCar{" +
                "id=" + id +
                ", fullModelName='" + fullModelName + '\'' +
                ", registrationId='" + registrationId + '\'' +
                ", nick='" + nick + '\'' +
                ", isGsmOnline=" + isGsmOnline +
                ", boxInfo=" + boxInfo +
                ", tankCapacity=" + tankCapacity +
                ", pricePerKm=" + pricePerKm +
                ", currency='" + currency + '\'' +
                ", beaconUuid='" + beaconUuid + '\'' +
                ", detail=" + detail +
                ", fuelInfos=" + fuelInfos +
                ", properties=" + properties +
                ", capability=" + capability +
                ", tempKeys=" + tempKeys +
                ", refuelings=" + refuelings +
                ", drives=" + drives +
                ", lastLocation=" + lastLocation +
                ", lastCacheUpdate=" + lastCacheUpdate +
                ", mIsBtOnline=" + mIsBtOnline +
                ", mIsActive=" + mIsActive +
                '}';
    }

    /**
     * Update XMCar with set fields from {@link XMCarUpdateArgs}
     */
    public void update(XMCarUpdateArgs updateParams) {
        // Only a non-null nick is applied and every other field stays as it was; a null
        // updateParams throws NullPointerException.
        if (updateParams.getCarNick() != null) {
            setNick(updateParams.getCarNick());
        }
   }

    /**
     * Copies scalar fields from car into this one, while id, detail, capability, temp keys, last
     * location, the lists and the runtime flags keep their current values. When this car is
     * managed, its setters need an open write transaction on its Realm.
     */
    public void updateItem(Realm realm, XMDbCar car) {

        // FIXME modelYear is not set!!

        setFullModelName(car.getFullModelName());
        setRegistrationId(car.getRegistrationId());
        setNick(car.getNick());
        setIsGsmOnline(car.getIsGsmOnline());
        setTankCapacity(car.getTankCapacity());
        setPricePerKm(car.getPricePerKm());
        setCurrency(car.getCurrency());
        setBeaconUuid(car.getBeaconUuid());
        // The timestamp is copied as well, so this car counts as exactly as fresh as car, not as
        // fresh as the moment of copying.
        setLastCacheUpdate(car.getLastCacheUpdate());

        // A null box info is stored as null.
        XMDbCarBoxInfoItem boxInfo = car.getBoxInfo();
        // copyToRealm stores an unmanaged box info and returns the managed copy, so the link
        // points to a stored row; it needs an open write transaction on realm. XMDbCarBoxInfoItem
        // has no primary key, so each such copy adds a new row, while a box info that is already
        // managed is linked as it is.
        setBoxInfo(boxInfo != null && !boxInfo.isManaged() ?
                // not managed by Realm yet -> copyToRealm()
                realm.copyToRealm(boxInfo) :
                // already managed, or null
                boxInfo);
    }


}
