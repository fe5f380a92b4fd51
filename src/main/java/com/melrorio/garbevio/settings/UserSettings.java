package com.melrorio.garbevio.settings;

import android.net.Uri;

/**
 * Persisted user preferences, read and written by the settings view models: lock modes and
 * distance thresholds, knock detection, autoconnect, PIN and fingerprint requirements, and stored
 * strings and URIs. Several setters take boxed types.
 */
public interface UserSettings {

    boolean isLockModeRemembered();

    boolean isLockModeHard();

    /**
     * LockSettingsViewModel stores its autolock switch here and reloads it from
     * isLockModeRemembered.
     */
    void setLockModeRemembered(Boolean selected);

    void setLockModeHard(Boolean selected);

    void setAutolockOnDistance(Boolean selected);

    void setAutounlockWhenNearby(Boolean selected);

    /**
     * LockSettingsViewModel writes only 2, 3 or 4 here.
     */
    void setNearDistanceThreshold(Float value);

    /**
     * LockSettingsViewModel writes only 5, 7.5 or 10 here.
     */
    void setFarDistanceThreshold(Float value);

    Float getFarDistanceThreshold();

    Float getNearDistanceThreshold();

    Boolean getAutolockOnDistance();

    Boolean getAutounlockWhenNearby();

    boolean isKnockDetectionEnabled();

    /**
     * Values stored by ControlsSettingsViewModel are the seek bar progress plus 35.
     */
    int getKnockDetectionSensitivity();

    boolean isForcedKeyguardEnabled();

    /**
     * ControlsSettingsViewModel passes the new enabled state, which it reads back through
     * isKnockDetectionEnabled.
     */
    void setKnockDetectionEnabled(Boolean disabled);

    void setKnockDetectionSensitivity(Integer value);

    /**
     * Callers pass the new enabled state.
     */
    void setForcedKeyguardEnabled(Boolean disabled);

    boolean isForegroundServiceDisabled();

    /**
     * Receives the off flag, true meaning autoconnect off, matching isForegroundServiceDisabled.
     */
    void setForegroundServiceDisabled(Boolean state);

    boolean isAutoconnectEnabled();

    boolean isRequiredPinOnAutoconnect();

    void setPinOnAutoconnectRequired(boolean required);

    boolean isFingerPrintAuthEnabled();

    void setFingerprintAuthEnabled(boolean enable);

    String getLegacyString();

    void setLegacyString(String hash);

    void setLegacyStringAlt(String hash);

    String getLegacyStringAlt();

    boolean isRequiredPinOnAppStart();

    void setPinOnAppStartRequired(boolean isEnabled);

    boolean isRequiredPinOnAllowStart();

    boolean isRequiredPinOnUnlock();

    void setPinOnUnlockRequired(boolean isEnabled);

    void setPinOnAllowStartRequired(boolean isEnabled);

    Uri getLegacyUri();
    Uri getLegacyUriAlt();
}
