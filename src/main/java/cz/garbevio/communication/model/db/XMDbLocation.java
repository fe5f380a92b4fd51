/*
 * Persists a position reading as a Realm object: latitude, longitude, speed, a timestamp, a
 * validity flag and linked address lines. It doubles as a cache entry with a 30000 window, and
 * isUpToDate hands this object and the caller's time to CacheValidator. Stamping is the only
 * behaviour beyond plain storage: setLastCacheUpdate copies the stamp onto the linked address
 * lines. The lines therefore need to be attached before the stamp is set.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMLocation;

import app.cache.CacheState;
import app.cache.CacheValidator;

import io.realm.RealmObject;

public class XMDbLocation extends RealmObject implements IXMLocation, CacheState {

    /**
     * 30 * 1000 gives 30000, half the window used by the fuel info record.
     */
    private static final long MAX_CACHE_VALIDITY = 30 * 1000; // 30s

    private Float             lat;
    private Float             lon;
    private Float             speed;
    private Long              timestamp;
    private XMDbAddressLines  addressLines;
    private Boolean           validPosition;
    private Long              lastCacheUpdate;

    public XMDbLocation() {
        // A fresh object reports a stamp of 0 instead of null.
        this.lastCacheUpdate = 0L;
    }

    @Override
    public IXMAddressLines getAddressLines() {
        return addressLines;
    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    @Override
    public Float getLat() {
        return lat;
    }

    @Override
    public Float getLon() {
        return lon;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    @Override
    public Float getSpeed() {
        return speed;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isUpToDate(long cacheTime) {
        return CacheValidator.isCacheValid(this, cacheTime);
    }

    @Override
    public Boolean isValidPosition() {
        return validPosition;
    }

    public void setAddressLines(XMDbAddressLines lines) {
        addressLines = lines;
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        // The stamp is stored here first and then forwarded. When no address lines are attached,
        // the forwarding is skipped, and lines attached later through setAddressLines keep
        // whatever stamp they already had.
        this.lastCacheUpdate = lastCacheUpdate;

        // set to also child
        if (this.addressLines != null) {
            this.addressLines.setLastCacheUpdate(this.lastCacheUpdate);
        }
    }

    public void setLat(Float lat) {
        this.lat = lat;
    }

    public void setLon(Float lon) {
        this.lon = lon;
    }

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValidPosition(Boolean validPosition) {
        this.validPosition = validPosition;
    }

    @Override
    public String toString() {
        return "XMDbLocation{" +
            "lat=" + lat +
            ", lon=" + lon +
            ", speed=" + speed +
            ", timestamp=" + timestamp +
            ", addressLines=" + addressLines +
            ", validPosition=" + validPosition +
            ", lastCacheUpdate=" + lastCacheUpdate +
            '}';
    }
}
