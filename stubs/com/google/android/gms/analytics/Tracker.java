package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for com.google.android.gms.analytics.Tracker (play-services-analytics-impl, not served
 * here). send keeps each hit, with the tracking id and the screen name set before it, in a list
 * of the last MAX_HITS hits (getSentHits) and writes it to logcat; nothing leaves the device.
 * Parameter names are those of the Measurement Protocol ("&tid", "&cd", "&t", "&ec", ...).
 */
public class Tracker {
    public static final int MAX_HITS = 100;

    private final String trackingId;
    private final LinkedList<Map<String, String>> sentHits = new LinkedList<>();
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.putAll(params);
        synchronized (sentHits) {
            sentHits.add(hit);
            if (sentHits.size() > MAX_HITS) {
                sentHits.removeFirst();
            }
        }
        Log.d("GAv4", "Hit: " + hit);
    }

    /** The last hits sent, oldest first. */
    public List<Map<String, String>> getSentHits() {
        synchronized (sentHits) {
            return new ArrayList<>(sentHits);
        }
    }
}
