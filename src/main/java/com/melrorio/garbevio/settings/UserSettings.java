package com.melrorio.garbevio.settings;

import android.net.Uri;

public interface UserSettings {

    boolean isAutolockEnabled();

    boolean isAutounlockEnabled();

    void setAutolockEnabled(Boolean selected);

    void setAutounlockEnabled(Boolean selected);

    void setAutolockOnDistance(Boolean selected);

    void setAutounlockWhenNearby(Boolean selected);

    void applyNearDistance(Float value);

    void setFarDistanceThreshold(Float value);

    /**
     * LockSettingsViewModel unboxes these boxed getters, so they must not return null.
     */
    Float getFarDistanceThreshold();

    Float getNearDistanceThreshold();

    Boolean getAutolockOnDistance();

    Boolean getAutounlockWhenNearby();

    boolean isKnockDetectionEnabled();

    int getKnockDetectionSensitivity();

    boolean isKnockAutoUnlock();

    /**
     * Callers pass the enabled state.
     */
    void setKnockDetectionEnabled(Boolean disabled);

    void setKnockDetectionSensitivity(Integer value);

    /**
     * Callers pass the new auto-unlock state.
     */
    void setKnockAutoUnlock(Boolean disabled);

    boolean isAutoconnectOff();

    /**
     * Receives the off flag, true meaning autoconnect off, matching isAutoconnectOff.
     */
    void setAutoconnect(Boolean state);

    boolean isTripLoggingEnabled();

    boolean isPinEnabled();

    void setPinRequired(boolean required);

    boolean isBiometricEnabled();

    void setBiometricEnabled(boolean enable);

    String getPinHash();

    void setPinHash(String hash);

    void setPinCode(String hash);

    String getPinCode();

    boolean isBluetoothWatcherEnabled();

    void setBluetoothWatcherEnabled(boolean isEnabled);

    boolean isAutoStartEnabled();

    boolean isLockOnDisconnect();

    void setLockOnDisconnect(boolean isEnabled);

    void setCarPinEnabled(boolean isEnabled);

    Uri getAlarmSoundUri();
    Uri getNotificationSoundUri();
}
