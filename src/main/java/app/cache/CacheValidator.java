/*
 * Reports cached state fresh only when both timestamps are set and the last update lies within the
 * validity window.
 */
package app.cache;

public class CacheValidator {
    public static boolean isCacheValid(final CacheState state, final long nowTimestamp) {
        if (state.getLastCacheUpdate() == null || state.getMaxCacheValidity() == null)
            return false;
        return (nowTimestamp - state.getMaxCacheValidity()) < state.getLastCacheUpdate();
    }
}
