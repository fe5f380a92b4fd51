package app.cache;

/**
 * Cache timestamps; LongParamAction hands implementers to CacheRepository.updateLastCacheUpdate.
 */
public interface CacheState {
    Long getLastCacheUpdate();

    Long getMaxCacheValidity();

    void setLastCacheUpdate(Long lastCacheUpdate);
}
