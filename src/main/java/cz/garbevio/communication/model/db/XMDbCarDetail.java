/*
 * Caches a car's detail record in Realm: ownership flag, owner name, authorized user names, model
 * year, description and VIN, together with the time of the last cache update. The authorized users
 * are held as a RealmList of StringRealmObject wrappers, and getAuthorizedUsers turns them into
 * plain strings through ModelListConverter. Freshness is decided by isUpToDate, which passes
 * CacheValidator the caller's device time and this object, whose CacheState getters expose the
 * update time and the 30-second window. Whoever writes fresh data must also call
 * setLastCacheUpdate, or the stored update time stays at its old value.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMValidityInfo;

import app.cache.CacheValidator;
import app.cache.CacheState;
import app.cache.ModelListConverter;
import app.cache.StringRealmObject;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class XMDbCarDetail extends RealmObject implements CacheState, IXMValidityInfo {

    /**
     * 1000 * 30 = 30000, a count of milliseconds.
     */
    private static final long MAX_CACHE_VALIDITY = 1000 * 30;     // 30 sec

    /**
     * Set to 0 by the constructor, so getLastCacheUpdate returns 0 rather than null until
     * setLastCacheUpdate is called.
     */
    private Long lastCacheUpdate;

    // Fields
    private Boolean isOwner;
    private String ownerName;

    /**
     * Each user name is wrapped in a StringRealmObject; getAuthorizedUsers unwraps them into a
     * List<String> through ModelListConverter.
     */
    private RealmList<StringRealmObject> authorizedUsersRealmList;

    private Integer modelYear;
    private String description;
    private String vin;

    public XMDbCarDetail() {
        lastCacheUpdate = 0L;
    }

    public List<String> getAuthorizedUsers() {
        return ModelListConverter.toStringList(authorizedUsersRealmList);
    }

    public RealmList<StringRealmObject> getAuthorizedUsersRealmList() {
        return authorizedUsersRealmList;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    public Integer getModelYear() {
        return modelYear;
    }

    /**
     * The value is a nullable Boolean that stays null until setOwner is called, so unboxing it
     * directly can throw NullPointerException.
     */
    public Boolean getOwner() {
        return isOwner;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getVin() {
        return vin;
    }

    @Override
    public boolean isUpToDate(long deviceTime) {
        return CacheValidator.isCacheValid(this, deviceTime);
    }

    public void setAuthorizedUsersRealmList(RealmList<StringRealmObject> authorizedUsersRealmList) {
        this.authorizedUsersRealmList = authorizedUsersRealmList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    public void setModelYear(Integer modelYear) {
        this.modelYear = modelYear;
    }

    public void setOwner(Boolean owner) {
        isOwner = owner;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public String toString() {
        // Prints authorizedUsersRealmList as the list object itself, not the strings returned by
        // getAuthorizedUsers.
        return "XMDbCarDetail{" +
                "isOwner=" + isOwner +
                ", ownerName='" + ownerName + '\'' +
                ", authorizedUsersRealmList=" + authorizedUsersRealmList +
                ", modelYear=" + modelYear +
                ", description='" + description + '\'' +
                ", vin='" + vin + '\'' +
                ", lastCacheUpdate=" + lastCacheUpdate +
                '}';
    }
}
