/*
 * Stores one user's device and lock preferences as a Realm record: autoconnect, PIN and
 * fingerprint requirements, lock mode, knock detection, keyguard, foreground service and
 * distance-based lock or unlock, plus a knock sensitivity and two distance thresholds. The
 * constructor seeds every field with a default. Callers change values only through the setters and
 * read them through the IXMUserSettings getters. Most getters put a fixed fallback in place of a
 * null stored value, so readers get a usable value even when a column holds null.
 */
package cz.garbevio.communication.model.db;

import cz.garbevio.communication.model.IXMUserSettings;

import io.realm.RealmObject;

/**
 * Realm persists the private fields of this RealmObject subclass and needs the public no-argument
 * constructor below to create instances.
 */
public class XMDbUserSettings extends RealmObject implements IXMUserSettings {

    /**
     * Fields use boxed types, so the stored columns may hold null; getters that have a fallback
     * depend on this.
     */
    private Boolean isAutoconnectEnabled;
    private Boolean isRequiredPinOnAutoconnect;
    private Boolean isRequiredPinOnAllowStart;
    private Boolean isRequiredPinOnAppStart;
    private Boolean isRequiredPinOnUnlock;
    private Boolean isFingerPrintAuthEnabled;
    private Boolean isLockModeRemembered;
    private Boolean isLockModeHard;
    private Boolean isKnockDetectionEnabled;
    private Boolean isForcedKeyguardEnabled;
    /**
     * No range check is made on this value; it starts at 50 and falls back to 50 when null.
     */
    private Integer knockDetectionSensitivity;
    private Boolean isForegroundServiceDisabled;
    private Boolean autolockOnDistance;
    private Boolean autounlockWhenNearby;
    /**
     * The default near threshold of 3 is below the default far threshold of 7.5, but the setters
     * do not enforce that order.
     */
    private Float nearDistanceThreshold;
    private Float farDistanceThreshold;

    /**
     * These defaults match the getters' null fallbacks except for isRequiredPinOnAllowStart, which
     * starts false here but reads as true when null.
     */
    public XMDbUserSettings() {
        this.isAutoconnectEnabled = false;
        this.isRequiredPinOnAppStart = false;
        this.isRequiredPinOnAutoconnect = false;
        this.isRequiredPinOnAllowStart = false;
        this.isRequiredPinOnUnlock = false;
        this.isFingerPrintAuthEnabled = false;
        this.isLockModeRemembered = false;
        // Hard lock mode is the one boolean that defaults to true, in line with getLockModeHard's
        // null fallback.
        this.isLockModeHard = true;
        this.isKnockDetectionEnabled = false;
        this.isForcedKeyguardEnabled = false;
        this.knockDetectionSensitivity = 50;
        this.isForegroundServiceDisabled = false;
        this.autolockOnDistance = false;
        this.autounlockWhenNearby = false;
        this.nearDistanceThreshold = 3f;
        this.farDistanceThreshold = 7.5f;
    }

    /**
     * This getter and the other getters with no null check return the stored value unchanged, so
     * they can return null if a null was set.
     */
    @Override
    public Boolean getAutoconnectEnabled() {
        return this.isAutoconnectEnabled;
    }

    @Override
    public Boolean getRequiredPinOnAutoconnect() {
        return this.isRequiredPinOnAutoconnect;
    }

    /**
     * Has a null fallback of true, so setRequiredPinOnAllowStart(null) makes this getter report
     * true even though a new object starts at false.
     */
    @Override
    public Boolean getRequiredPinOnAllowStart() { return (this.isRequiredPinOnAllowStart == null) ? true : this.isRequiredPinOnAllowStart; }

    @Override
    public Boolean getRequiredPinOnAppStart() {
        return this.isRequiredPinOnAppStart;
    }

    @Override
    public Boolean getRequiredPinOnUnlock() {
        return this.isRequiredPinOnUnlock;
    }

    @Override
    public Boolean getFingerPrintAuthEnabled() {
        return this.isFingerPrintAuthEnabled;
    }

    @Override
    public Boolean getLockModeRemembered() {
        // For example, after setLockModeRemembered(null) this returns false, the same value a new
        // object starts with.
        return (this.isLockModeRemembered == null) ? false : this.isLockModeRemembered;
    }

    @Override
    public Boolean getLockModeHard() {
        // A null stored value reads as true, so hard mode applies unless false was explicitly
        // stored.
        return (this.isLockModeHard == null) ? true : this.isLockModeHard;
    }

    @Override
    public Boolean getKnockDetectionEnabled() {
        return (this.isKnockDetectionEnabled == null) ? false : this.isKnockDetectionEnabled;
    }

    @Override
    public Boolean getForcedKeyguardEnabled() {
        return (this.isForcedKeyguardEnabled == null) ? false : this.isForcedKeyguardEnabled;
    }

    @Override
    public Integer getKnockDetectionSensitivity() {
        // For example, after setKnockDetectionSensitivity(null) this returns 50, while
        // setKnockDetectionSensitivity(80) gives 80.
        return (this.knockDetectionSensitivity == null) ? 50 : this.knockDetectionSensitivity ;
    }

    @Override
    public Boolean getForegroundServiceDisabled() {
        return (this.isForegroundServiceDisabled == null) ? false : this.isForegroundServiceDisabled;
    }

    @Override
    public Boolean getAutolockOnDistance() {
        return (this.autolockOnDistance == null) ? false : this.autolockOnDistance;
    }

    @Override
    public Boolean getAutounlockWhenNearby() {
        return (this.autounlockWhenNearby == null) ? false : this.autounlockWhenNearby;
    }

    @Override
    public Float getNearDistanceThreshold() {
        // A null stored value reads as 3, the same value the constructor assigns.
        return (this.nearDistanceThreshold == null) ? 3f : this.nearDistanceThreshold;
    }

    @Override
    public Float getFarDistanceThreshold() {
        // A null stored value reads as 7.5, the same value the constructor assigns.
        return (this.farDistanceThreshold == null) ? 7.5f : this.farDistanceThreshold;
    }

    /**
     * Setters store their argument as given, null included, and do no validation; on fields whose
     * getters have a fallback, passing null therefore brings back that default on read.
     */
    public void setAutoconnectEnabled(Boolean autoconnect) {
        this.isAutoconnectEnabled = autoconnect;
    }

    public void setRequiredPinOnAppStart(Boolean required) {
        this.isRequiredPinOnAppStart = required;
    }

    public void setRequiredPinOnAutoconnect(Boolean required) {
        this.isRequiredPinOnAutoconnect = required;
    }

    public void setRequiredPinOnAllowStart(Boolean required) {this.isRequiredPinOnAllowStart = required;}

    public void setRequiredPinOnUnlock(Boolean required) {this.isRequiredPinOnUnlock = required;}

    public void setFingerPrintAuthEnabled(Boolean isEnabled) {this.isFingerPrintAuthEnabled = isEnabled;}

    public void setLockModeRemembered(Boolean isRemembered) {this.isLockModeRemembered = isRemembered;}

    public void setLockModeHard(Boolean isHard) {this.isLockModeHard = isHard;}

    public void setKnockDetectionEnabled(Boolean isKnockDetectionEnabled) {this.isKnockDetectionEnabled = isKnockDetectionEnabled;}

    public void setForcedKeyguardEnabled(Boolean isForcedKeyguardEnabled) {this.isForcedKeyguardEnabled = isForcedKeyguardEnabled;}

    public void setKnockDetectionSensitivity(Integer knockDetectionSensitivity) {this.knockDetectionSensitivity = knockDetectionSensitivity;}

    public void setForegroundServiceDisabled(Boolean isForegroundServiceDisabled) {this.isForegroundServiceDisabled = isForegroundServiceDisabled;}

    public void setAutolockOnDistance(Boolean autolockOnDistance) {this.autolockOnDistance = autolockOnDistance;}

    public void setAutounlockWhenNearby(Boolean autounlockWhenNearby) {this.autounlockWhenNearby = autounlockWhenNearby;}

    /**
     * No check keeps the near threshold below the far threshold; for example, setting 10 here
     * while the far value stays 7.5 is accepted.
     */
    public void setNearDistanceThreshold(Float nearDistanceThreshold) {this.nearDistanceThreshold = nearDistanceThreshold;}

    public void setFarDistanceThreshold(Float farDistanceThreshold) {this.farDistanceThreshold = farDistanceThreshold;}

    /**
     * Prints the raw fields rather than the getters' results, so a null field shows as null here
     * even where its getter would return a default.
     */
    @Override
    public String toString() {
        return "XMDbUserSettings{" +
                "isAutoconnectEnabled=" + isAutoconnectEnabled +
                ", isRequiredPinOnAutoconnect=" + isRequiredPinOnAutoconnect +
                ", isRequiredPinOnAllowStart=" + isRequiredPinOnAllowStart +
                ", isRequiredPinOnAppStart=" + isRequiredPinOnAppStart +
                ", isRequiredPinOnUnlock=" + isRequiredPinOnUnlock +
                ", isFingerPrintAuthEnabled=" + isFingerPrintAuthEnabled +
                ", isLockModeRemembered=" + isLockModeRemembered +
                ", isLockModeHard=" + isLockModeHard +
                ", isKnockDetectionEnabled=" + isKnockDetectionEnabled +
                ", isForcedKeyguardEnabled=" + isForcedKeyguardEnabled +
                ", knockDetectionSensitivity=" + knockDetectionSensitivity +
                ", isForegroundServiceDisabled=" + isForegroundServiceDisabled +
                ", autolockOnDistance=" + autolockOnDistance +
                ", autounlockWhenNearby=" + autounlockWhenNearby +
                ", nearDistanceThreshold=" + nearDistanceThreshold +
                ", farDistanceThreshold=" + farDistanceThreshold +
                '}';
    }

}
