/*
 * Holds the list of box properties a car supports as a Realm object, with a cache timestamp and a
 * 60 s validity limit; isUpToDate hands both, through the CacheState getters, to CacheValidator.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMCarCapability;

import app.cache.CacheState;
import app.cache.CacheValidator;
import app.cache.ModelListConverter;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

public class XMDbCarCapability extends RealmObject implements IXMCarCapability, CacheState {
    
    private RealmList<XMDbCarCapabilityBoxProperty> boxProperties;

    private Long lastCacheUpdate;

    private static final long MAX_CACHE_VALIDITY = 60000L; // 60s


    public XMDbCarCapability() {
        // Starts at 0 rather than null, so getLastCacheUpdate returns a number until it is set.
        this.lastCacheUpdate = 0L;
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
    public boolean isUpToDate(long current) {
        return CacheValidator.isCacheValid(this, current);
    }


    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    @Override
    public String toString() {
        // Prints a placeholder in place of the box properties, so the list is never walked when
        // the object is logged.
        return "XMDbCarCapability{" +
                "boxProperties=|omited|" +
                ", lastCacheUpdate=" + lastCacheUpdate +
                '}';
    }

    @Override
    public RealmList<XMDbCarCapabilityBoxProperty> getBoxProperties() {
        return boxProperties;
    }

    /**
     * Accepts any List by converting it with ModelListConverter.toRealmList before storing it.
     */
    public void setBoxProperties(List<XMDbCarCapabilityBoxProperty> boxProperties) {
        setBoxProperties(ModelListConverter.toRealmList(boxProperties));
    }

    public void setBoxProperties(RealmList<XMDbCarCapabilityBoxProperty> boxProperties) {
        this.boxProperties = boxProperties;
    }
}
