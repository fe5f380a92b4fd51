/*
 * Realm model of the user's profile that also reports how fresh it is as a cache entry.
 * lastCacheUpdate holds when it was written and getMaxCacheValidity gives the window. isUpToDate
 * hands both to CacheValidator. The status enum is turned into its constant name in the setter and
 * back in the getter.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMUserProfile;
import cz.garbevio.communication.model.enums.XMUserStatus;

import app.cache.CacheState;
import app.cache.CacheValidator;

import io.realm.RealmObject;

/**
 * Stored profile of the signed-in user. The status is kept as its constant name, as Realm stores
 * no enums.
 */
public class XMDbUserProfile extends RealmObject implements IXMUserProfile, CacheState {

    /**
     * 60,000 ms (1 min), the same window as XMDbDriverInfo.
     */
    private static final long MAX_CACHE_VALIDITY = 1000 * 60; // 1 min

    private String fullName;
    private Boolean hasReservation;
    /**
     * Holds an XMUserStatus constant name. If the stored text matches no constant, getStatus
     * throws IllegalArgumentException from valueOf.
     */
    private String status;
    private XMDbUserContact contact;

    private Long lastCacheUpdate;

    /**
     * lastCacheUpdate starts at 0 rather than null.
     */
    public XMDbUserProfile() {
        hasReservation = false;
        lastCacheUpdate = 0L;
    }

    @Override
    public XMDbUserContact getContact() {
        return contact;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    /**
     * Null while no status was stored.
     */
    @Override
    public XMUserStatus getStatus() {
        return status == null ? null : XMUserStatus.valueOf(status);
    }

    @Override
    public Boolean hasReservation() {
        return hasReservation;
    }

    /**
     * current is passed on unchanged; CacheValidator decides how this object's timestamp and
     * window are applied.
     */
    @Override
    public boolean isUpToDate(long current) {
        return CacheValidator.isCacheValid(this, current);
    }

    public void setContact(XMDbUserContact contact) {
        this.contact = contact;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHasReservation(Boolean hasReservation) {
        this.hasReservation = hasReservation;
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    public void setStatus(XMUserStatus status) {
        // status must not be null here, since name() on null throws NullPointerException.
        this.status = status.name();
    }
}
