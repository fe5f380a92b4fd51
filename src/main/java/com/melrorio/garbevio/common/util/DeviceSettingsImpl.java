/*
 * Implements the device settings on top of one Context held for the object's whole life.
 * Broadcasts, default shared preferences, sensor lookup, drawable tinting and package info all go
 * through that context, and two calls pass it on to DeviceUtils. The sensor manager and the
 * version string are looked up on first use and then cached. The debug flag lives only in this
 * object's memory and is never written to preferences.
 */
package com.melrorio.garbevio.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import androidx.core.graphics.drawable.DrawableCompat;

import timber.log.Timber;

/**
 * {@link DeviceSettings} backed by the given context.
 */
public class DeviceSettingsImpl implements DeviceSettings {
    private final Context context;
    /**
     * Fetched on the first hasSensor call and kept; if the system returns null, the lookup is
     * tried again on the next call.
     */
    private SensorManager sensorManager;
    /**
     * Written inside the synchronized block and read after it, so volatile makes the final
     * unsynchronized read see the built string.
     */
    private volatile String versionString;
    private boolean debugEnabled;


    public DeviceSettingsImpl(Context context) {
        this.context = context;
    }

    @Override
    public void closeSystemDialogs() {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(intent);
    }

    @Override
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void applyDefaults() {
        DeviceUtils.applyDefaults(context, true);
    }

    @Override
    public boolean hasSensor() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        if (sensorManager == null) {
            return false;
        }

        return sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) != null;
    }

    @Override
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    @Override
    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // The tint is set on the wrapped drawable, not on the argument, so callers must use the
        // returned object.
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    @Override
    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    @Override
    public String getVersionString() {
        // Holding the lock means only one thread builds the string; any other waits and then finds
        // it already set.
        synchronized (this) {
            if (versionString == null) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // For example, versionName "2.0" and versionCode 15 give "2.0(15)".
                    versionString = packageInfo.versionName + "(" + packageInfo.versionCode + ")";
                } catch (PackageManager.NameNotFoundException e) {
                    Timber.e(e, "Failed to get version");
                    // The fallback is returned without being stored, so every later call retries
                    // the package lookup.
                    return "N/A";
                }
            }
        }
        return versionString;
    }

    @Override
    public boolean isServicesAvailable() {
        return DeviceUtils.isServicesAvailable(context);
    }
}
