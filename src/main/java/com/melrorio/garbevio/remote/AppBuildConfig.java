package com.melrorio.garbevio.remote;

import app.car.e6;

/**
 * Fixed flags. With isDevelopment true, a() returns true and b() returns false, whatever isMock
 * is.
 */
public class AppBuildConfig implements e6 {

    private static final boolean isDevelopment = true;
    private static final boolean isMock = false;
    private static final String apiBaseUrl = "https://mobile.backend.example/api/v1.5/";

    @Override
    public boolean a() {
        return isDevelopment || isMock;
    }

    @Override
    public boolean b() {
        return !isDevelopment;
    }

    @Override
    public String c() {
        return apiBaseUrl;
    }


}
