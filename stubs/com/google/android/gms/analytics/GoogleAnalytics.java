package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for com.google.android.gms.analytics.GoogleAnalytics (play-services-analytics-impl, not
 * served here): one instance per process that makes Trackers. Nothing is sent anywhere; each
 * Tracker keeps the hits it was given.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
