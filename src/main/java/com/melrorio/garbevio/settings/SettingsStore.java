package com.melrorio.garbevio.settings;

import android.net.Uri;

import com.melrorio.garbevio.data.repository.CarRepository;

import j.a.a_2;

/**
 * Reads and stores user settings through the car repository.
 */
public class SettingsStore implements UserSettings {

  private final CarRepository settingsService;
  /**
   * Null means not read yet. Only isRequiredPinOnAppStart fills it and only
   * setPinOnAppStartRequired clears it; no other setting is cached.
   */
  private Boolean cachedRequiredPinOnAppStart = null;

  public SettingsStore(CarRepository settingsService) {
    this.settingsService = settingsService;
  }

  @Override
  public void setNearDistanceThreshold(Float nearDistanceThreshold) {
    // Each setter returns at once. The success and error lambdas only build a message with the
    // value, and neither rethrows, so callers never see a failed save.
    this.settingsService.setReserveFuel(nearDistanceThreshold).T0(ignored -> a_2.a("setNearDistanceThreshold: Successfully saved state: " + nearDistanceThreshold), error -> a_2.j("setNearDistanceThreshold: Error when saving new state: " + nearDistanceThreshold));
  }

  @Override
  public void setKnockDetectionEnabled(Boolean knockDetectionEnabled) {
    this.settingsService.setNotifications(knockDetectionEnabled).T0(ignored -> a_2.a("setKnockDetectionEnabled: Successfully saved state: " + knockDetectionEnabled), error -> a_2.j("setKnockDetectionEnabled: Error when saving new state: " + knockDetectionEnabled));
  }

  @Override
  public void setForcedKeyguardEnabled(Boolean forcedKeyguardEnabled) {
    this.settingsService.setUnitsMetric(forcedKeyguardEnabled).T0(ignored -> a_2.a("setForcedKeyguardEnabled: Successfully saved state: " + forcedKeyguardEnabled), error -> a_2.j("setForcedKeyguardEnabled: Error when saving new state: " + forcedKeyguardEnabled));
  }

  @Override
  public void setAutounlockWhenNearby(Boolean autounlockWhenNearby) {
    this.settingsService.setWindows(autounlockWhenNearby).T0(ignored -> a_2.a("setAutounlockWhenNearby: Successfully saved state: " + autounlockWhenNearby), error -> a_2.j("setAutounlockWhenNearby: Error when saving new state: " + autounlockWhenNearby));
  }

  @Override
  public void setLockModeRemembered(Boolean lockModeRemembered) {
    this.settingsService.setTrackingEnabled(lockModeRemembered).T0(ignored -> a_2.a("setLockModeRemembered: Successfully saved state: " + lockModeRemembered), error -> a_2.j("setLockModeRemembered: Error when saving new state: " + lockModeRemembered));
  }

  @Override
  public void setLockModeHard(Boolean lockModeHard) {
    this.settingsService.setAlarmEnabled(lockModeHard).T0(ignored -> a_2.a("setLockModeHard: Successfully saved state: " + lockModeHard), error -> a_2.j("setLockModeHard: Error when saving new state: " + lockModeHard));
  }

  @Override
  public void setKnockDetectionSensitivity(Integer knockDetectionSensitivity) {
    this.settingsService.setFuelLimit(knockDetectionSensitivity).T0(ignored -> a_2.a("setKnockDetectionSensitivity: Successfully saved state: " + knockDetectionSensitivity), error -> a_2.j("setKnockDetectionSensitivity: Error when saving new state: " + knockDetectionSensitivity));
  }

  @Override
  public boolean isForegroundServiceDisabled() {
    // Getters without a cache go through getUserSettings() on every call, so they reflect the
    // repository's current value.
    return this.settingsService.getUserSettings().n1().b().getForegroundServiceDisabled();
  }

  @Override
  public void setPinOnAutoconnectRequired(boolean pinOnAutoconnectRequired) {
    this.settingsService.setEngineLock(pinOnAutoconnectRequired).T0(ignored -> a_2.a("setPinOnAutoconnectRequired: Successfully saved state: " + pinOnAutoconnectRequired), error -> a_2.j("setPinOnAutoconnectRequired: Error when saving new state: " + pinOnAutoconnectRequired));
  }

  @Override
  public void setFingerprintAuthEnabled(boolean fingerprintAuthEnabled) {
    this.settingsService.setDoorLock(fingerprintAuthEnabled).T0(ignored -> a_2.a("setFingerprintAuthEnabled: Successfully saved state: " + fingerprintAuthEnabled), error -> a_2.j("setFingerprintAuthEnabled: Error when saving new state: " + fingerprintAuthEnabled));
  }

  @Override
  public Boolean getAutolockOnDistance() {
    return this.settingsService.getUserSettings().n1().b().getAutolockOnDistance();
  }

  @Override
  public Boolean getAutounlockWhenNearby() {
    return this.settingsService.getUserSettings().n1().b().getAutounlockWhenNearby();
  }

  @Override
  public Float getFarDistanceThreshold() {
    return this.settingsService.getUserSettings().n1().b().getFarDistanceThreshold();
  }

  @Override
  public int getKnockDetectionSensitivity() {
    return this.settingsService.getUserSettings().n1().b().getKnockDetectionSensitivity();
  }

  @Override
  public Float getNearDistanceThreshold() {
    return this.settingsService.getUserSettings().n1().b().getNearDistanceThreshold();
  }

  @Override
  @Deprecated public String getLegacyString() {
    // Always throws; no caller may invoke this or the other deprecated legacy accessors.
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public void setPinOnAppStartRequired(boolean pinOnAppStartRequired) {
    // Cleared before the save is issued, so the next isRequiredPinOnAppStart call reads the
    // repository again instead of returning the old cached value.
    this.cachedRequiredPinOnAppStart = null;
    this.settingsService.setAirConditioning(pinOnAppStartRequired).T0(ignored -> a_2.a("setPinOnAppStartRequired: Successfully saved state: " + pinOnAppStartRequired), error -> a_2.j("setPinOnAppStartRequired: Error when saving new state: " + pinOnAppStartRequired));
  }

  @Override
  public boolean isForcedKeyguardEnabled() {
    return this.settingsService.getUserSettings().n1().b().getForcedKeyguardEnabled();
  }

  @Override
  public boolean isAutoconnectEnabled() {
    return this.settingsService.getUserSettings().n1().b().getAutoconnectEnabled();
  }

  @Override
  public void setPinOnAllowStartRequired(boolean pinOnAllowStartRequired) {
    this.settingsService.setDoorsLocked(pinOnAllowStartRequired).T0(ignored -> a_2.a("setPinOnAllowStartRequired: Successfully saved state: " + pinOnAllowStartRequired), error -> a_2.j("setPinOnAllowStartRequired: Error when saving new state: " + pinOnAllowStartRequired));
  }

  @Override
  @Deprecated public Uri getLegacyUri() {
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public void setAutolockOnDistance(Boolean autolockOnDistance) {
    this.settingsService.setCarLock(autolockOnDistance).T0(ignored -> a_2.a("setAutolockOnDistance: Successfully saved state: " + autolockOnDistance), error -> a_2.j("setAutolockOnDistance: Error when saving new state: " + autolockOnDistance));
  }

  @Override
  public void setPinOnUnlockRequired(boolean pinOnUnlockRequired) {
    this.settingsService.setHorn(pinOnUnlockRequired).T0(ignored -> a_2.a("setPinOnUnlockRequired: Successfully saved state: " + pinOnUnlockRequired), error -> a_2.j("setPinOnUnlockRequired: Error when saving new state: " + pinOnUnlockRequired));
  }

  @Override
  public boolean isRequiredPinOnAllowStart() {
    return this.settingsService.getUserSettings().n1().b().getRequiredPinOnAllowStart();
  }

  @Override
  public boolean isRequiredPinOnAppStart() {
    // With no valid session this returns false without reading or filling the cache, so a value
    // cached in one session is still used in the next if nothing cleared it.
    if (!this.settingsService.isSessionValid()) {
      return false;
    }

    // First read after construction or after setPinOnAppStartRequired; later calls reuse the
    // stored value.
    if (this.cachedRequiredPinOnAppStart == null) {
      this.cachedRequiredPinOnAppStart = this.settingsService.getUserSettings().n1().b().getRequiredPinOnAppStart();
    }
    return this.cachedRequiredPinOnAppStart;
  }

  @Override
  @Deprecated public String getLegacyStringAlt() {
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public boolean isKnockDetectionEnabled() {
    return this.settingsService.getUserSettings().n1().b().getKnockDetectionEnabled();
  }

  @Override
  @Deprecated public Uri getLegacyUriAlt() {
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public boolean isRequiredPinOnAutoconnect() {
    return this.settingsService.getUserSettings().n1().b().getRequiredPinOnAutoconnect();
  }

  @Override
  @Deprecated public void setLegacyString(String legacyString) {
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public void setForegroundServiceDisabled(Boolean foregroundServiceDisabled) {
    this.settingsService.setTrunk(foregroundServiceDisabled).T0(ignored -> a_2.a("setForegroundServiceDisabled: Successfully saved state: " + foregroundServiceDisabled), error -> a_2.j("setForegroundServiceDisabled: Error when saving new state: " + foregroundServiceDisabled));
  }

  @Override
  public boolean isLockModeRemembered() {
    return this.settingsService.getUserSettings().n1().b().getLockModeRemembered();
  }

  @Override
  public boolean isFingerPrintAuthEnabled() {
    return this.settingsService.getUserSettings().n1().b().getFingerPrintAuthEnabled();
  }

  @Override
  public boolean isRequiredPinOnUnlock() {
    return this.settingsService.getUserSettings().n1().b().getRequiredPinOnUnlock();
  }

  @Override
  public void setFarDistanceThreshold(Float farDistanceThreshold) {
    this.settingsService.setTemperature(farDistanceThreshold).T0(ignored -> a_2.a("setFarDistanceThreshold: Successfully saved state: " + farDistanceThreshold), error -> a_2.j("setFarDistanceThreshold: Error when saving new state: " + farDistanceThreshold));
  }

  @Override
  public boolean isLockModeHard() {
    return this.settingsService.getUserSettings().n1().b().getLockModeHard();
  }

  @Override
  @Deprecated public void setLegacyStringAlt(String legacyStringAlt) {
    throw new RuntimeException("Not Implemented");
  }
}
