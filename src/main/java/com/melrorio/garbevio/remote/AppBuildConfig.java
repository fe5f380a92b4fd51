package com.melrorio.garbevio.remote;

import app.car.CarStatus;

/**
 * Fixed flags. With isDevelopment true, isDebug() returns true and isDemo() returns false, whatever
 * isMock is.
 */
public class AppBuildConfig implements CarStatus {

    private static final boolean isDevelopment = true;
    private static final boolean isMock = false;
    private static final String apiBaseUrl = "https://mobile.backend.example/api/v1.5/";

    @Override
    public boolean isDebug() {
        return isDevelopment || isMock;
    }

    @Override
    public boolean isDemo() {
        return !isDevelopment;
    }

    /**
     * The portal's URL; the system property garbevio.apiBaseUrl points the app at another portal
     * (e.g. the stand-in portal in stubs/portal).
     */
    @Override
    public String getBaseUrl() {
        return System.getProperty("garbevio.apiBaseUrl", apiBaseUrl);
    }


}
