/*
 * Stores three address lines as a Realm object, together with the time it was last refreshed and a
 * 24 h validity limit that the CacheState getters expose. Callers set the lines and the timestamp,
 * then call isUpToDate with the current time, which hands this object to CacheValidator. Equality
 * and hashing look only at the three lines, so two records with different timestamps still compare
 * equal.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMAddressLines;

import app.cache.CacheState;
import app.cache.CacheValidator;

import io.realm.RealmObject;

public class XMDbAddressLines extends RealmObject implements IXMAddressLines, CacheState {

    /**
     * In milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    private static final long MAX_CACHE_VALIDITY = 86400000L; // 24h

    private Long lastCacheUpdate;

    private String line1;
    private String line2;
    private String line3;

    public XMDbAddressLines() {
        // Starts at 0 rather than null, so getLastCacheUpdate returns a number until
        // setLastCacheUpdate is called.
        lastCacheUpdate = 0L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof XMDbAddressLines)) return false;

        XMDbAddressLines that = (XMDbAddressLines) o;

        // Compares the raw fields, not the getters, so a null line and an empty line are unequal
        // even though both getters return an empty string.
        if (line1 != null ? !line1.equals(that.line1) : that.line1 != null) return false;
        if (line2 != null ? !line2.equals(that.line2) : that.line2 != null) return false;
        return line3 != null ? line3.equals(that.line3) : that.line3 == null;

    }

    @Override
    public Long getLastCacheUpdate() {
        return lastCacheUpdate;
    }

    @Override
    public String getLine1() {
        return line1 == null ? "" : line1;
    }

    @Override
    public String getLine2() {
        return line2 == null ? "" : line2;
    }

    @Override
    public String getLine3() {
        return line3 == null ? "" : line3;
    }

    @Override
    public Long getMaxCacheValidity() {
        return MAX_CACHE_VALIDITY;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects share a hash; with
        // all lines null the result is 0.
        int result = line1 != null ? line1.hashCode() : 0;
        result = 31 * result + (line2 != null ? line2.hashCode() : 0);
        result = 31 * result + (line3 != null ? line3.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isUpToDate(long current) {
        return CacheValidator.isCacheValid(this, current);
    }

    @Override
    public void setLastCacheUpdate(Long lastCacheUpdate) {
        this.lastCacheUpdate = lastCacheUpdate;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setLine3(String line3) {
        this.line3 = line3;
    }

    @Override
    public String toString() {
        return "XMDbAddressLines{" +
                "line1='" + line1 + '\'' +
                ", line2='" + line2 + '\'' +
                ", line3='" + line3 + '\'' +
                '}';
    }
}
