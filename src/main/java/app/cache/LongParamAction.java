/*
 * An RxJava Func1 that passes its fixed timestamp and each incoming CacheState to
 * CacheManager.setTimestamp, returning that object unchanged.
 */
package app.cache;

import rx.functions.Func1;

public final class LongParamAction implements Func1 {

    public final long timestamp;

    public LongParamAction(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final Object call(Object cache) {
        CacheManager.setTimestamp(timestamp, (CacheState) cache);
        return cache;
    }
}
