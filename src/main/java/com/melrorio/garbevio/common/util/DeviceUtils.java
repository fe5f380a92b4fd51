package com.melrorio.garbevio.common.util;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;

/**
 * Battery optimisation warning of the toolbar. The system may stop the app's background connection
 * to the car while battery optimisation is on for the app; the warning shows until the user turns
 * the optimisation off or chooses "do not show again".
 */
public class DeviceUtils {

    private static final String BATTERY_WARNING_DISABLED_KEY = "battery_optimization_warning_disabled";

    /**
     * Stores the "do not show again" choice of the battery optimisation warning.
     */
    public static void applyDefaults(Context context, boolean warningDisabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(BATTERY_WARNING_DISABLED_KEY, warningDisabled)
                .apply();
    }

    /**
     * True when battery optimisation is on for the app and the user has not turned the warning
     * off. Below API 23 there is no battery optimisation.
     */
    public static boolean isServicesAvailable(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(BATTERY_WARNING_DISABLED_KEY, false)) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }
}
