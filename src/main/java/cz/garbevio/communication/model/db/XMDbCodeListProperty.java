/*
 * Caches one entry of a code list in Realm: a value, its description, and the time of the last
 * cache update, with a one-minute validity window checked through CacheValidator. equals and
 * hashCode use the value alone. Entries with the same value but different descriptions therefore
 * count as the same, for example in a set or when a list is searched with contains.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMCodeListProperty;

import app.cache.CacheValidator;
import app.cache.CacheState;

import io.realm.RealmObject;

public class XMDbCodeListProperty extends RealmObject implements IXMCodeListProperty, CacheState {

    private static final long MAX_CACHE_VALIDITY = 1000 * 60;     // 1 min

    private String value;
    private String description;

    private Long lastCacheUpdate;

    public XMDbCodeListProperty() {
        lastCacheUpdate = 0L;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        XMDbCodeListProperty that = (XMDbCodeListProperty) o;

        // Two entries whose values are both null are equal; a null value never equals a non-null
        // one.
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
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

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, and a null value gives 0.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public boolean isUpToDate(long deviceTime) {
        return CacheValidator.isCacheValid(this, deviceTime);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
