package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Fabric;

/**
 * Stand-in for com.crashlytics.android.Crashlytics (the old Fabric Crashlytics kit, not served
 * here). It works only once Fabric is initialised, which this app never does: getInstance throws
 * IllegalStateException and log notes on logcat that the message was dropped.
 */
public final class Crashlytics {
    private static final String TAG = "CrashlyticsCore";
    private static final Crashlytics INSTANCE = new Crashlytics();

    private Crashlytics() {
    }

    public static Crashlytics getInstance() {
        if (!Fabric.isInitialized()) {
            throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        }
        return INSTANCE;
    }

    public static void log(String message) {
        if (!Fabric.isInitialized()) {
            Log.e(TAG, "Crashlytics must be initialised before logging; dropped: " + message);
            return;
        }
        Log.d(TAG, message);
    }
}
