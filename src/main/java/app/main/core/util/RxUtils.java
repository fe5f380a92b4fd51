package app.main.core.util;

import app.util.RetryHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public final class RxUtils {

    private RxUtils() {
    }

    /**
     * For retryWhen: each failure is retried after the given delay, at most maxRetries times; the
     * failure after that is passed on. The count starts again for every subscription.
     */
    public static Func1<Observable<? extends Throwable>, Observable<?>> retryWithDelay(final int maxRetries, final long delay,
                                                                                       final TimeUnit unit, final String tag) {
        return errors -> errors.flatMap(new Func1<Throwable, Observable<?>>() {
            private int attempt;

            @Override
            public Observable<?> call(Throwable error) {
                attempt++;
                if (attempt > maxRetries) {
                    return Observable.error(error);
                }
                RetryHelper.logRetry(tag, error, attempt);
                return Observable.timer(delay, unit);
            }
        });
    }
}
