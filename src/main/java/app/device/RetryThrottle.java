package app.device;

import cz.garbevio.communication.base.CacheUtils;

import java.util.Date;

/**
 * Tracks when the last attempt and the last refresh happened. Each is due once
 * CacheUtils.isExpired reports its interval as passed; the default interval is 180 s.
 */
public class RetryThrottle {

    private static final Integer DEFAULT_ATTEMPT_THRESHOLD_SECONDS = 180; // 3 min

    private Date lastAttempt = null;
    private Integer attemptIntervalSeconds = DEFAULT_ATTEMPT_THRESHOLD_SECONDS;
    /**
     * Date(0) makes the last refresh as old as a Date can be.
     */
    private Date lastRefresh = new Date(0);

    public void resetTimes() {
        lastAttempt = new Date(0);
        lastRefresh = new Date(0);
    }

    public void resetAttempt() {
        // Restarts the attempt clock from now and goes back to the default interval.
        markAttempt(); // remember it, so next attempts can work properly
        // reset interval to default
        attemptIntervalSeconds = DEFAULT_ATTEMPT_THRESHOLD_SECONDS;
    }

    public boolean isAttemptDue() {
        return CacheUtils.isExpired(lastAttempt, attemptIntervalSeconds);
    }

    public boolean isRefreshDue() {
        // Refresh always uses the default 180 s and never attemptIntervalSeconds.
        return CacheUtils.isExpired(lastRefresh, DEFAULT_ATTEMPT_THRESHOLD_SECONDS);
    }

    public void resetInterval() {
        attemptIntervalSeconds = DEFAULT_ATTEMPT_THRESHOLD_SECONDS;
    }

    /**
     * Mark current time as the time of the last refresh.
     */
    public void markRefresh() {
        lastRefresh = new Date();
    }

    /**
     * Mark current time as the time of attempt;
     */
    public void markAttempt() {
        lastAttempt = new Date();
    }

}
