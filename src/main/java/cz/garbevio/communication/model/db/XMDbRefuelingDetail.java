/*
 * Persists the detail part of a refueling as a Realm object: unit price, whether the tank was
 * filled full, and a linked XMDbLocation. XMDbRefueling forwards its getFull, getUnitPrice and
 * getLocation calls here. The object carries its own cache stamp with a 30000 window checked by
 * CacheValidator.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMValidityInfo;

import app.cache.CacheState;
import app.cache.CacheValidator;

import io.realm.RealmObject;

public class XMDbRefuelingDetail extends RealmObject implements CacheState, IXMValidityInfo {

    private static final long MAX_CACHE_VALIDITY = 30 * 1000; // 30s

    private Double                unitPrice;
    private Boolean               full;
    private XMDbLocation          location;
    private Long                  lastCacheUpdate;

    public XMDbRefuelingDetail() {
        // The stamp starts at 0, not null. Unlike XMDbLocation's setter, which forwards to its
        // address lines, setLastCacheUpdate here does not forward the stamp to the linked
        // location.
        this.lastCacheUpdate = 0L;
    }

    public Boolean getFull() {
        return full;
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    public XMDbLocation getLocation() {
        return location;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    @Override
    public boolean isUpToDate(long cacheTime) {
        return CacheValidator.isCacheValid(this, cacheTime);
    }

    public void setFull(Boolean full) {
        this.full = full;
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    public void setLocation(XMDbLocation location) {
        this.location = location;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        return "XMDbRefuelingDetail{" +
            "unitPrice=" + unitPrice +
            ", full=" + full +
            ", location=" + location +
            ", lastCacheUpdate=" + lastCacheUpdate +
            '}';
    }
}
