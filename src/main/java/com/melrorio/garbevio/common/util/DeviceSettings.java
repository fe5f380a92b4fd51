package com.melrorio.garbevio.common.util;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * Interface for device related settings.
 */
public interface DeviceSettings {
    /**
     * Close system dialogs broadcasting intent.
     */
    void closeSystemDialogs();

    /**
     * Get the default preference of the device.
     *
     * @return the default preference
     */
    SharedPreferences getPreferences();

    /**
     * Turns the battery optimisation warning off ("do not show again").
     */
    void applyDefaults();

    /**
     * Check if the device has a linear acceleration sensor.
     *
     * @return true if the device has the sensor
     */
    boolean hasSensor();

    /**
     * Get the flag set by {@link #setDebugEnabled(boolean)}.
     *
     * @return true if the debug feature is enabled
     */
    boolean isDebugEnabled();

    /**
     * Tint the given drawable with the given color list.
     *
     * @param drawable  the drawable to tint
     * @param tintList  the color list to tint the drawable
     *
     * @return the wrapped drawable tinted with the given color list
     */
    Drawable tintDrawable(Drawable drawable, ColorStateList tintList);

    /**
     * Set the flag returned by {@link #isDebugEnabled()}.
     *
     * @param enabled the new value
     */
    void setDebugEnabled(boolean enabled);

    /**
     * Get the version name and code of the application as a displayable string.
     *
     * @return the version string
     */
    String getVersionString();

    /**
     * Reports whether the battery optimisation warning is to be shown. The implementation here
     * leaves this entirely to DeviceUtils.
     */
    boolean isServicesAvailable();
}
