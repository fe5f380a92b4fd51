package io.fabric.sdk.android;

/**
 * Stand-in for io.fabric.sdk.android.Fabric (the old Fabric SDK, not served here). The app reports
 * crashes through Firebase Crashlytics and never starts Fabric, so Fabric is not initialised.
 */
public final class Fabric {
    private static volatile boolean initialized;

    private Fabric() {
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
