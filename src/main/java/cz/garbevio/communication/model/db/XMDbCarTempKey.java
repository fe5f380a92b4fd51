/*
 * Caches a car's list of temporary keys in Realm as StringRealmObject wrappers, together with the
 * time of the last cache update. Two pairs of accessors reach the same list: setProperties and
 * getProperties convert to and from plain strings through ModelListConverter, while setTempKeys
 * and getTempKeys work on the Realm list directly. isUpToDate passes CacheValidator this object,
 * with its 30-second window, and the device time.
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

public class XMDbCarTempKey extends RealmObject implements CacheState, IXMValidityInfo {

    private static final long MAX_CACHE_VALIDITY = 1000 * 30;     // 30 sec

    // Fields
    private RealmList<StringRealmObject> tempKeys;

    // Cache info
    private Long mlastCacheUpdate;

    public XMDbCarTempKey() {
        super();
        mlastCacheUpdate = 0L;
    }

    @Override
    public Long getLastCacheUpdate() {
        return mlastCacheUpdate;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    /**
     * Gives the same result as getTempKeysList, since both convert tempKeys through
     * ModelListConverter.toStringList.
     */
    public List<String> getProperties() {
        return ModelListConverter.toStringList(tempKeys);
    }

    public RealmList<StringRealmObject> getTempKeys() {
        return tempKeys;
    }

    public List<String> getTempKeysList() {
        return ModelListConverter.toStringList(tempKeys);
    }

    @Override
    public boolean isUpToDate(long deviceTime) {
        return CacheValidator.isCacheValid(this, deviceTime);
    }

    @Override
    public void setLastCacheUpdate(Long currentTimeMillis) {
        this.mlastCacheUpdate = currentTimeMillis;
    }

    public void setProperties(List<String> properties) {
        // Replaces the whole stored list with one converted from properties; nothing is merged
        // with the previous entries.
        this.setTempKeys(ModelListConverter.toRealmStringList(properties));
    }

    public void setTempKeys(RealmList<StringRealmObject> tempKeys) {
        this.tempKeys = tempKeys;
    }

    @Override
    public String toString() {
        return "XMDbCarTempKey{" +
                "tempKeys=" + tempKeys +
                ", mlastCacheUpdate=" + mlastCacheUpdate +
                '}';
    }
}
