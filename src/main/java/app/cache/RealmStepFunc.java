package app.cache;

import rx.functions.Func1;

/**
 * Stateless, so one shared instance serves every call. It returns the same state after
 * CacheManager.setCurrentTimestamp.
 */
public final class RealmStepFunc implements Func1 {

    public static final RealmStepFunc INSTANCE = new RealmStepFunc();

    private RealmStepFunc() {
    }

    @Override
    public final Object call(Object obj) {
        CacheState state = (CacheState) obj;
        CacheManager.setCurrentTimestamp(state);
        return state;
    }
}
