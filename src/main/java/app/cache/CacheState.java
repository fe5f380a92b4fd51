package app.cache;

/**
 * Cache timestamps; LongParamAction hands implementers to CacheManager.setTimestamp.
 */
public interface CacheState {
    Long getLastCacheUpdate();

    Long getMaxCacheValidity();

    void setLastCacheUpdate(Long lastCacheUpdate);
}
