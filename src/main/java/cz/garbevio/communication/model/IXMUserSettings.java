/*
 * User preferences for distance-based automatic lock and unlock, lock mode, keyguard, autoconnect,
 * the foreground service, the moments that require a PIN, knock detection and fingerprint use.
 * Every value is boxed and may be null.
 */
package cz.garbevio.communication.model;

public interface IXMUserSettings {
    Boolean getAutounlockWhenNearby();
    Boolean getAutolockOnDistance();
    /**
     * The far and near thresholds drive automatic lock and unlock respectively. This interface
     * does not state their units.
     */
    Float getFarDistanceThreshold();
    Float getNearDistanceThreshold();
    Boolean getLockModeRemembered();
    Boolean getLockModeHard();
    Boolean getForcedKeyguardEnabled();
    Boolean getAutoconnectEnabled();
    Boolean getForegroundServiceDisabled();
    Boolean getRequiredPinOnUnlock();
    Boolean getRequiredPinOnAppStart();
    Boolean getRequiredPinOnAutoconnect();
    Boolean getRequiredPinOnAllowStart();
    Boolean getKnockDetectionEnabled();
    /**
     * A boxed Integer; this interface enforces no range on it.
     */
    Integer getKnockDetectionSensitivity();
    Boolean getFingerPrintAuthEnabled();
}
