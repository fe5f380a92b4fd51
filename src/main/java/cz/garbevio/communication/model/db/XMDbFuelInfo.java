/*
 * Holds a vehicle's fuel snapshot as a Realm-persisted object: currency, current level, the last
 * fuel name and type, plus linked storage, cost and consumption objects. It also serves as a cache
 * entry. getLastCacheUpdate and getMaxCacheValidity expose the stamp and the 60000 window, and
 * isUpToDate passes this object with the caller's time to CacheValidator.isCacheValid for the
 * verdict. Callers stamp the object through setLastCacheUpdate when they refresh its data.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMFuelInfo;

import app.cache.CacheState;
import app.cache.CacheValidator;

import io.realm.RealmObject;

public class XMDbFuelInfo extends RealmObject implements IXMFuelInfo, CacheState {

    private String                 currency;
    private Float                  currentLevel;
    private String                 lastFuelName;
    private String                 lastFuelType;
    private Long                   lastCacheUpdate;
    private XMDbFuelStorage        storage;
    private XMDbFuelCost           cost;
    private XMDbFuelConsumption    consumption;

    /**
     * 60 * 1000 is computed as the int 60000 and widened to long; getMaxCacheValidity boxes it
     * into a Long for the cache check.
     */
    private static final long MAX_CACHE_VALIDITY = 60 * 1000; // 1min

    public XMDbFuelInfo() {
        // The stamp starts at zero rather than null, so a freshly built object returns a non-null
        // Long from getLastCacheUpdate before anyone stamps it.
        this.lastCacheUpdate = 0L;
    }

    @Override
    public String getCurrency() {
        return currency;
    }

    @Override
    public Float getCurrentLevel() {
        return currentLevel;
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    @Override
    public String getLastFuelName() {
        return lastFuelName;
    }

    @Override
    public String getLastFuelType() {
        return lastFuelType;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    @Override
    public boolean isUpToDate(long cacheTime) {
        return CacheValidator.isCacheValid(this, cacheTime);
    }

    public void setConsumption(XMDbFuelConsumption consumption) {
        this.consumption = consumption;
    }

    public void setCost(XMDbFuelCost cost) {
        this.cost = cost;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrentLevel(Float currentLevel) {
        this.currentLevel = currentLevel;
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    /**
     * Returns this so the two last-fuel setters can be chained, e.g.
     * info.setLastFuelName(n).setLastFuelType(t).
     */
    public XMDbFuelInfo setLastFuelName(String lastFuelName) {
        this.lastFuelName = lastFuelName;
        return this;
    }

    public XMDbFuelInfo setLastFuelType(String lastFuelType) {
        this.lastFuelType = lastFuelType;
        return this;
    }

    public void setStorage(XMDbFuelStorage storage) {
        this.storage = storage;
    }

    @Override
    public String toString() {
        return "XMDbFuelInfo{" +
            "storage=" + storage +
            ", cost=" + cost +
            ", consumption=" + consumption +
            ", currentLevel=" + currentLevel +
            ", lastFuelType='" + lastFuelType + '\'' +
            ", lastFuelName='" + lastFuelName + '\'' +
            ", lastCacheUpdate=" + lastCacheUpdate +
            "} " + super.toString();
    }

    @Override
    public XMDbFuelConsumption getConsumption() {
        return consumption;
    }

    @Override
    public XMDbFuelCost getCost() {
        return cost;
    }

    @Override
    public XMDbFuelStorage getStorage() {
        return storage;
    }
}
