/*
 * Adapts the UserSettings interface onto CarRepository. Each setter forwards its value to one
 * repository write and subscribes with two logging callbacks. Each getter blocks on
 * getUserSettings() and reads one field of the first emitted object. Setters give the caller no
 * result, so success and failure show only in the debug and warning logs. Reads go to the
 * repository on every call except the PIN-on-app-start flag, which is cached in a field that both
 * setPinOnAppStartRequired and an invalid session reset.
 */
package com.melrorio.garbevio.settings;

import android.net.Uri;

import com.melrorio.garbevio.data.repository.CarRepository;

import timber.log.Timber;

/**
 * Reads and stores user settings through the car repository.
 */
public class SettingsStore implements UserSettings {

  /**
   * The only collaborator for every read and write; it is set once in the constructor.
   */
  private final CarRepository settingsService;
  /**
   * Null means not read yet. Only isRequiredPinOnAppStart fills it, and it is cleared by
   * setPinOnAppStartRequired or when no session is valid; no other setting is cached.
   */
  private Boolean cachedRequiredPinOnAppStart = null;

  public SettingsStore(CarRepository settingsService) {
    this.settingsService = settingsService;
  }

  @Override
  public void setNearDistanceThreshold(Float nearDistanceThreshold) {
    // Writes through setReserveFuel. The subscribe call is what starts the write. Because an error
    // callback is given, a failure is logged at warning level instead of being thrown to the
    // caller. Every setter below has this shape, each with its own repository method.
    this.settingsService.setReserveFuel(nearDistanceThreshold).subscribe(ignored -> Timber.d("setNearDistanceThreshold: Successfully saved state: " + nearDistanceThreshold), error -> Timber.w("setNearDistanceThreshold: Error when saving new state: " + nearDistanceThreshold));
  }

  @Override
  public void setKnockDetectionEnabled(Boolean knockDetectionEnabled) {
    this.settingsService.setNotifications(knockDetectionEnabled).subscribe(ignored -> Timber.d("setKnockDetectionEnabled: Successfully saved state: " + knockDetectionEnabled), error -> Timber.w("setKnockDetectionEnabled: Error when saving new state: " + knockDetectionEnabled));
  }

  @Override
  public void setForcedKeyguardEnabled(Boolean forcedKeyguardEnabled) {
    this.settingsService.setUnitsMetric(forcedKeyguardEnabled).subscribe(ignored -> Timber.d("setForcedKeyguardEnabled: Successfully saved state: " + forcedKeyguardEnabled), error -> Timber.w("setForcedKeyguardEnabled: Error when saving new state: " + forcedKeyguardEnabled));
  }

  @Override
  public void setAutounlockWhenNearby(Boolean autounlockWhenNearby) {
    this.settingsService.setWindows(autounlockWhenNearby).subscribe(ignored -> Timber.d("setAutounlockWhenNearby: Successfully saved state: " + autounlockWhenNearby), error -> Timber.w("setAutounlockWhenNearby: Error when saving new state: " + autounlockWhenNearby));
  }

  @Override
  public void setLockModeRemembered(Boolean lockModeRemembered) {
    this.settingsService.setTrackingEnabled(lockModeRemembered).subscribe(ignored -> Timber.d("setLockModeRemembered: Successfully saved state: " + lockModeRemembered), error -> Timber.w("setLockModeRemembered: Error when saving new state: " + lockModeRemembered));
  }

  @Override
  public void setLockModeHard(Boolean lockModeHard) {
    this.settingsService.setAlarmEnabled(lockModeHard).subscribe(ignored -> Timber.d("setLockModeHard: Successfully saved state: " + lockModeHard), error -> Timber.w("setLockModeHard: Error when saving new state: " + lockModeHard));
  }

  @Override
  public void setKnockDetectionSensitivity(Integer knockDetectionSensitivity) {
    this.settingsService.setFuelLimit(knockDetectionSensitivity).subscribe(ignored -> Timber.d("setKnockDetectionSensitivity: Successfully saved state: " + knockDetectionSensitivity), error -> Timber.w("setKnockDetectionSensitivity: Error when saving new state: " + knockDetectionSensitivity));
  }

  @Override
  public boolean isForegroundServiceDisabled() {
    // toBlocking().first() holds the calling thread until getUserSettings() emits, then reads one
    // field. In RxJava an empty stream makes first() throw NoSuchElementException, and an error
    // from the stream is rethrown here. A failed read therefore reaches the caller, unlike a
    // failed write. The other getters follow the same path.
    return this.settingsService.getUserSettings().toBlocking().first().getForegroundServiceDisabled();
  }

  @Override
  public void setPinOnAutoconnectRequired(boolean pinOnAutoconnectRequired) {
    // Takes a primitive boolean, so unlike the Boolean setters this one can never pass null to the
    // repository.
    this.settingsService.setEngineLock(pinOnAutoconnectRequired).subscribe(ignored -> Timber.d("setPinOnAutoconnectRequired: Successfully saved state: " + pinOnAutoconnectRequired), error -> Timber.w("setPinOnAutoconnectRequired: Error when saving new state: " + pinOnAutoconnectRequired));
  }

  @Override
  public void setFingerprintAuthEnabled(boolean fingerprintAuthEnabled) {
    this.settingsService.setDoorLock(fingerprintAuthEnabled).subscribe(ignored -> Timber.d("setFingerprintAuthEnabled: Successfully saved state: " + fingerprintAuthEnabled), error -> Timber.w("setFingerprintAuthEnabled: Error when saving new state: " + fingerprintAuthEnabled));
  }

  @Override
  public Boolean getAutolockOnDistance() {
    // Declared as Boolean, so this method itself does no unboxing and hands on whatever object the
    // settings value gives.
    return this.settingsService.getUserSettings().toBlocking().first().getAutolockOnDistance();
  }

  @Override
  public Boolean getAutounlockWhenNearby() {
    return this.settingsService.getUserSettings().toBlocking().first().getAutounlockWhenNearby();
  }

  @Override
  public Float getFarDistanceThreshold() {
    return this.settingsService.getUserSettings().toBlocking().first().getFarDistanceThreshold();
  }

  @Override
  public int getKnockDetectionSensitivity() {
    return this.settingsService.getUserSettings().toBlocking().first().getKnockDetectionSensitivity();
  }

  @Override
  public Float getNearDistanceThreshold() {
    return this.settingsService.getUserSettings().toBlocking().first().getNearDistanceThreshold();
  }

  @Override
  @Deprecated public String getLegacyString() {
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public void setPinOnAppStartRequired(boolean pinOnAppStartRequired) {
    // Cleared before the write starts, so the next isRequiredPinOnAppStart call reads the
    // repository again instead of returning the old cached value.
    this.cachedRequiredPinOnAppStart = null;
    // Writes through setAirConditioning. The cache is not refilled when the write succeeds; the
    // value is fetched only on the next read.
    this.settingsService.setAirConditioning(pinOnAppStartRequired).subscribe(ignored -> Timber.d("setPinOnAppStartRequired: Successfully saved state: " + pinOnAppStartRequired), error -> Timber.w("setPinOnAppStartRequired: Error when saving new state: " + pinOnAppStartRequired));
  }

  @Override
  public boolean isForcedKeyguardEnabled() {
    return this.settingsService.getUserSettings().toBlocking().first().getForcedKeyguardEnabled();
  }

  @Override
  public boolean isAutoconnectEnabled() {
    return this.settingsService.getUserSettings().toBlocking().first().getAutoconnectEnabled();
  }

  @Override
  public void setPinOnAllowStartRequired(boolean pinOnAllowStartRequired) {
    this.settingsService.setDoorsLocked(pinOnAllowStartRequired).subscribe(ignored -> Timber.d("setPinOnAllowStartRequired: Successfully saved state: " + pinOnAllowStartRequired), error -> Timber.w("setPinOnAllowStartRequired: Error when saving new state: " + pinOnAllowStartRequired));
  }

  @Override
  @Deprecated public Uri getLegacyUri() {
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public void setAutolockOnDistance(Boolean autolockOnDistance) {
    this.settingsService.setCarLock(autolockOnDistance).subscribe(ignored -> Timber.d("setAutolockOnDistance: Successfully saved state: " + autolockOnDistance), error -> Timber.w("setAutolockOnDistance: Error when saving new state: " + autolockOnDistance));
  }

  @Override
  public void setPinOnUnlockRequired(boolean pinOnUnlockRequired) {
    this.settingsService.setHorn(pinOnUnlockRequired).subscribe(ignored -> Timber.d("setPinOnUnlockRequired: Successfully saved state: " + pinOnUnlockRequired), error -> Timber.w("setPinOnUnlockRequired: Error when saving new state: " + pinOnUnlockRequired));
  }

  @Override
  public boolean isRequiredPinOnAllowStart() {
    return this.settingsService.getUserSettings().toBlocking().first().getRequiredPinOnAllowStart();
  }

  @Override
  public boolean isRequiredPinOnAppStart() {
    // With no valid session this returns false and clears the cache, so a value cached in one
    // session is not used in the next.
    if (!this.settingsService.isSessionValid()) {
      this.cachedRequiredPinOnAppStart = null;
      return false;
    }

    // Only the first call in a valid session reaches the repository. For example, true is read
    // once, and every later call returns true from the field until setPinOnAppStartRequired or an
    // invalid session clears it.
    if (this.cachedRequiredPinOnAppStart == null) {
      // The blocking read runs on the calling thread, and whatever the first emitted settings
      // object reports is stored.
      this.cachedRequiredPinOnAppStart = this.settingsService.getUserSettings().toBlocking().first().getRequiredPinOnAppStart();
    }
    return this.cachedRequiredPinOnAppStart;
  }

  @Override
  @Deprecated public String getLegacyStringAlt() {
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public boolean isKnockDetectionEnabled() {
    return this.settingsService.getUserSettings().toBlocking().first().getKnockDetectionEnabled();
  }

  @Override
  @Deprecated public Uri getLegacyUriAlt() {
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public boolean isRequiredPinOnAutoconnect() {
    return this.settingsService.getUserSettings().toBlocking().first().getRequiredPinOnAutoconnect();
  }

  @Override
  @Deprecated public void setLegacyString(String legacyString) {
    throw new RuntimeException("Not Implemented");
  }

  @Override
  public void setForegroundServiceDisabled(Boolean foregroundServiceDisabled) {
    this.settingsService.setTrunk(foregroundServiceDisabled).subscribe(ignored -> Timber.d("setForegroundServiceDisabled: Successfully saved state: " + foregroundServiceDisabled), error -> Timber.w("setForegroundServiceDisabled: Error when saving new state: " + foregroundServiceDisabled));
  }

  @Override
  public boolean isLockModeRemembered() {
    return this.settingsService.getUserSettings().toBlocking().first().getLockModeRemembered();
  }

  @Override
  public boolean isFingerPrintAuthEnabled() {
    return this.settingsService.getUserSettings().toBlocking().first().getFingerPrintAuthEnabled();
  }

  @Override
  public boolean isRequiredPinOnUnlock() {
    return this.settingsService.getUserSettings().toBlocking().first().getRequiredPinOnUnlock();
  }

  @Override
  public void setFarDistanceThreshold(Float farDistanceThreshold) {
    this.settingsService.setTemperature(farDistanceThreshold).subscribe(ignored -> Timber.d("setFarDistanceThreshold: Successfully saved state: " + farDistanceThreshold), error -> Timber.w("setFarDistanceThreshold: Error when saving new state: " + farDistanceThreshold));
  }

  @Override
  public boolean isLockModeHard() {
    return this.settingsService.getUserSettings().toBlocking().first().getLockModeHard();
  }

  @Override
  @Deprecated public void setLegacyStringAlt(String legacyStringAlt) {
    throw new RuntimeException("Not Implemented");
  }
}
