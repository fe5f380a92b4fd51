/*
 * Caches a named code list in Realm: its key stored as an API name string, its entries as a
 * RealmList of XMDbCodeListProperty, and the time of the last cache update, with a one-minute
 * validity window checked through CacheValidator. equals and hashCode depend on the key string
 * alone. Two lists with the same key therefore compare equal even when their entries or update
 * times differ, for example when they are looked up in a set.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMCodeList;
import cz.garbevio.communication.model.enums.XMCodeListKey;

import app.cache.CacheValidator;
import app.cache.CacheState;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class XMDbCodeList extends RealmObject implements IXMCodeList, CacheState {

    private static final long MAX_CACHE_VALIDITY = 1000 * 60;     // 1 min

    private String key;
    private Long lastCacheUpdate;
    private RealmList<XMDbCodeListProperty> properties;

    public XMDbCodeList() {
        lastCacheUpdate = 0L;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        XMDbCodeList that = (XMDbCodeList) o;

        return key != null ? key.equals(that.key) : that.key == null;
    }

    @Override
    public XMCodeListKey getKey() {
        return XMCodeListKey.fromApiName(key);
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
    public List<XMDbCodeListProperty> getProperties() {
        // Returns the stored RealmList itself, so changes made through the returned list change
        // this object's entries.
        return properties;
    }

    @Override
    public int hashCode() {
        // Hashes the same key string that equals compares, so equal objects get equal hashes; a
        // null key hashes to 0.
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public boolean isUpToDate(long deviceTime) {
        return CacheValidator.isCacheValid(this, deviceTime);
    }

    public void setKey(XMCodeListKey key) {
        // A null key throws NullPointerException here, whereas the capability property's setKey
        // ignores null.
        this.key = key.getApiName();
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    public void setProperties(RealmList<XMDbCodeListProperty> properties) {
        this.properties = properties;
    }
}
