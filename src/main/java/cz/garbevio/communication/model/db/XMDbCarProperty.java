/*
 * Caches one car parameter value in Realm: the parameter key stored as its enum constant name, the
 * value as a string, the time it changed, and the time of the last cache update. Objects read back
 * from here always report XMDataSource.CACHE as their source. isUpToDate passes CacheValidator
 * this object, which carries a 10-second window, and the device time. update copies the changing
 * fields from another instance while leaving this one's key untouched, so an existing stored entry
 * can be refreshed in place.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMCarProperty;
import cz.garbevio.communication.model.enums.XMDataSource;
import cz.garbevio.communication.model.enums.XMParameters;

import app.cache.CacheValidator;
import app.cache.CacheState;

import io.realm.RealmObject;

public class XMDbCarProperty extends RealmObject implements IXMCarProperty, CacheState {

    /**
     * 1000 * 10 = 10000 milliseconds, a third of the 30-second window used for car details.
     */
    private static final long MAX_CACHE_VALIDITY = 1000 * 10;     // 10 sec

    private String keyString;
    private String value;
    private Long changedOn;

    private Long mlastCacheUpdate;

    public XMDbCarProperty() {
        super();
        mlastCacheUpdate = 0L;
    }

    @Override
    public Long getChangedOn() {
        return changedOn;
    }

    @Override
    public XMParameters getKey() {
        // Enum valueOf throws IllegalArgumentException when keyString matches no XMParameters
        // constant, and NullPointerException when it is null, as on a new object whose key was
        // never set.
        return XMParameters.valueOf(keyString);
    }

    public String getKeyString() {
        return keyString;
    }

    @Override
    public Long getLastCacheUpdate() {
        return mlastCacheUpdate;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    @Override
    public XMDataSource getSource() {
        return XMDataSource.CACHE;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public boolean isUpToDate(long deviceTime) {
        return CacheValidator.isCacheValid(this, deviceTime);
    }

    public void setChangedOn(Long changedOn) {
        this.changedOn = changedOn;
    }

    public void setKey(XMParameters key) {
        // Stores key.name(), the exact form that getKey passes to valueOf; a null key throws
        // NullPointerException here.
        setKeyString(key.name());
    }

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.mlastCacheUpdate = lastCacheUpdate;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "XMDbCarProperty{" +
                "keyString='" + keyString + '\'' +
                ", value='" + value + '\'' +
                ", changedOn=" + changedOn +
                ", mlastCacheUpdate=" + mlastCacheUpdate +
                '}';
    }

    /**
     * keyString is not copied, so the caller must pass a property with the same key. The other
     * object's lastCacheUpdate is taken as it is rather than set to the current time.
     */
    public void update(XMDbCarProperty realmCarProperty) {
        setChangedOn(realmCarProperty.getChangedOn());
        setLastCacheUpdate(realmCarProperty.getLastCacheUpdate());
        setValue(realmCarProperty.getValue());
    }
}
