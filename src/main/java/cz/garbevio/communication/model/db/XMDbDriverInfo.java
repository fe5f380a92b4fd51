/*
 * Describes one driver for Realm: user id, external hash, first and last name, plus its own cache
 * timestamp with a 60,000 window. Identity rests on userId alone. equals and hashCode ignore the
 * names, the hash and the timestamp, so a search by equals in a list of allowed drivers matches by
 * user.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.rest.IXMDriverInfo;

import app.cache.CacheValidator;
import app.cache.CacheState;

import io.realm.RealmObject;

/**
 * Information about driver to store in Realm.
 */

public class XMDbDriverInfo extends RealmObject implements IXMDriverInfo, CacheState {

    private static final long MAX_CACHE_VALIDITY = 1000 * 60; // 1 min

    private String userId;
    private String externalHash;
    private String firstName;
    private String lastName;

    private Long lastCacheUpdate;

    public XMDbDriverInfo() {
        lastCacheUpdate = 0L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class; a subclass instance compares unequal.
        if (o == null || getClass() != o.getClass()) return false;
        XMDbDriverInfo driverInfo = (XMDbDriverInfo) o;
        // Two infos with null userId are equal, and infos with the same userId but different names
        // are equal too.
        return userId != null ? userId.equals(driverInfo.userId) : driverInfo.userId == null;
    }

    @Override
    public String getExternalHash() {
        return externalHash;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null userId hashes to 0, and equal ids give equal hashes.
        return userId != null ? userId.hashCode() : 0;
    }

    @Override
    public boolean isUpToDate(long currentTime) {
        // CacheValidator decides from this object's lastCacheUpdate and the 60,000 window.
        return CacheValidator.isCacheValid(this, currentTime);
    }

    public void setExternalHash(String externalHash) {
        this.externalHash = externalHash;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void setLastCacheUpdate(Long timestamp) {
        lastCacheUpdate = timestamp;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
