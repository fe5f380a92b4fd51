package app.util;

import timber.log.Timber;

public final class RetryHelper {

    private RetryHelper() {
    }

    /**
     * Logs a failure that is about to be retried; attempt counts from 1.
     */
    public static void logRetry(String tag, Throwable error, Integer attempt) {
        Timber.w(error, "%s failed, retry %d", tag, attempt);
    }
}
