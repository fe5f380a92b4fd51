/*
 * Holds a car's live status flags and its capability flags as 38 booleans that data-binding
 * layouts observe, and carries them between components as a Parcel. Setters for the older flags
 * raise a specific property id, while the setters for the later capability flags raise a
 * whole-object change. Several capability accessors share storage with status flags, so writing
 * through either name changes what the other reports. The Parcel constructor and writeToParcel
 * must list the flags in the same order, one byte each.
 */
package com.melrorio.garbevio.data.model.car;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class CarState extends BaseObservable implements Parcelable {


    /**
     * First of the 38 flags. The field order here matches the order of the Parcel reads and
     * writes, and a new field should keep to that order.
     */
    private boolean locked;

    private boolean connected;


    /**
     * Starts true, like online, so a state built with the no-arg constructor reports both lock and
     * unlock support before any update arrives. Every other flag starts false.
     */
    private boolean available = true;

    private boolean online = true;

    /**
     * Written by setReady and also by setDoubleLockSupported, setDoubleLockEnabled and
     * setDualLockCapability. Whichever of these runs last decides the value, and each one raises
     * id 135.
     */
    private boolean ready;

    private boolean charging;

    private boolean valid;


    private boolean tracking;


    private boolean moving;


    private boolean paired;


    private boolean idle;

    private boolean pinned;


    private boolean climateOn;


    /**
     * Kept apart from locked: setLocked raises 143 and setDoorsLocked raises 232, and neither
     * setter updates the other field.
     */
    private boolean doorsLocked;


    private boolean alarmOn;


    private boolean immobilized;

    private boolean headlightsOn;

    private boolean hornActive;


    private boolean lightsOn;


    private boolean windowsUp;


    private boolean trunkOpen;

    private boolean ignitionOn;

    /**
     * Written by setSunroofOpen or setNonExclusiveSupported, both of which raise id 193, and read
     * by getSunroofOpen and isExclusiveOnly.
     */
    private boolean sunroofOpen;

    private boolean seatHeated;

    /**
     * Each capability flag from here down starts false and changes only through its own setter or
     * the Parcel constructor; none of them shares a field with another accessor.
     */
    private boolean warningLightsSupported;

    private boolean windowsOpenSupported;

    private boolean windowsCloseSupported;

    private boolean leftRearDoorSupported;

    private boolean rightRearDoorSupported;

    private boolean trunkUnlockSupported;

    private boolean trunkOpenSupported;

    private boolean trunkCloseSupported;

    private boolean trunkOpenCloseSupported;

    private boolean trunkReleaseSupported;

    private boolean guideLightsSupported;

    private boolean hornSupported;

    private boolean chassisHeightAdjustmentSupported;

    /**
     * Has no setter in this class, so only the Parcel constructor can make it true; a state built
     * with the no-arg constructor is never demo.
     */
    private boolean demo;

    public CarState() {
    }

    /**
     * Reads 38 bytes in field order, and any nonzero byte counts as true. A new flag must go in at
     * the same place here and in writeToParcel, or every later flag shifts by one.
     */
    protected CarState(Parcel in) {


        locked = in.readByte() != 0;
        connected = in.readByte() != 0;
        // Overwrites the true default with the written byte, so a state rebuilt from a Parcel
        // keeps the sender's lock-support value and does not fall back to the default.
        available = in.readByte() != 0;
        online = in.readByte() != 0;
        ready = in.readByte() != 0;
        charging = in.readByte() != 0;
        valid = in.readByte() != 0;


        tracking = in.readByte() != 0;
        moving = in.readByte() != 0;
        paired = in.readByte() != 0;
        idle = in.readByte() != 0;


        pinned = in.readByte() != 0;


        climateOn = in.readByte() != 0;


        doorsLocked = in.readByte() != 0;


        alarmOn = in.readByte() != 0;


        immobilized = in.readByte() != 0;


        headlightsOn = in.readByte() != 0;

        hornActive = in.readByte() != 0;


        lightsOn = in.readByte() != 0;


        windowsUp = in.readByte() != 0;


        trunkOpen = in.readByte() != 0;

        ignitionOn = in.readByte() != 0;

        sunroofOpen = in.readByte() != 0;

        seatHeated = in.readByte() != 0;

        // Capability bytes begin here, at position 25 of 38, in the same order writeToParcel uses.
        warningLightsSupported = in.readByte() != 0;
        windowsOpenSupported = in.readByte() != 0;
        windowsCloseSupported = in.readByte() != 0;
        leftRearDoorSupported = in.readByte() != 0;
        rightRearDoorSupported = in.readByte() != 0;
        trunkUnlockSupported = in.readByte() != 0;
        trunkOpenSupported = in.readByte() != 0;
        trunkCloseSupported = in.readByte() != 0;
        trunkOpenCloseSupported = in.readByte() != 0;
        trunkReleaseSupported = in.readByte() != 0;
        guideLightsSupported = in.readByte() != 0;
        hornSupported = in.readByte() != 0;
        chassisHeightAdjustmentSupported = in.readByte() != 0;
        // Last of the 38 reads. Afterwards the Parcel position sits just past this object's bytes,
        // where any data the caller wrote next begins.
        demo = in.readByte() != 0;


    }

    /**
     * The platform finds this static field by name to rebuild CarState objects and typed arrays
     * from a Parcel.
     */
    public static final Creator<CarState> CREATOR = new Creator<CarState>() {
        @Override
        public CarState createFromParcel(Parcel in) {
            return new CarState(in);
        }

        @Override
        public CarState[] newArray(int size) {
            return new CarState[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 or 0 per flag, in the same 38-step order the constructor reads.
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (connected ? 1 : 0));
        dest.writeByte((byte) (available ? 1 : 0));
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (ready ? 1 : 0));
        dest.writeByte((byte) (charging ? 1 : 0));
        dest.writeByte((byte) (valid ? 1 : 0));

        dest.writeByte((byte) (tracking ? 1 : 0));
        dest.writeByte((byte) (moving ? 1 : 0));
        dest.writeByte((byte) (paired ? 1 : 0));
        dest.writeByte((byte) (idle ? 1 : 0));

        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (climateOn ? 1 : 0));
        dest.writeByte((byte) (doorsLocked ? 1 : 0));
        dest.writeByte((byte) (alarmOn ? 1 : 0));
        dest.writeByte((byte) (immobilized ? 1 : 0));
        dest.writeByte((byte) (headlightsOn ? 1 : 0));

        dest.writeByte((byte) (hornActive ? 1 : 0));
        dest.writeByte((byte) (lightsOn ? 1 : 0));
        dest.writeByte((byte) (windowsUp ? 1 : 0));
        dest.writeByte((byte) (trunkOpen ? 1 : 0));
        dest.writeByte((byte) (ignitionOn ? 1 : 0));
        dest.writeByte((byte) (sunroofOpen ? 1 : 0));
        dest.writeByte((byte) (seatHeated ? 1 : 0));

        // Byte 25, the first capability flag; the constructor reads warningLightsSupported at the
        // same position.
        dest.writeByte((byte) (warningLightsSupported ? 1 : 0));
        dest.writeByte((byte) (windowsOpenSupported ? 1 : 0));
        dest.writeByte((byte) (windowsCloseSupported ? 1 : 0));
        dest.writeByte((byte) (leftRearDoorSupported ? 1 : 0));
        dest.writeByte((byte) (rightRearDoorSupported ? 1 : 0));
        dest.writeByte((byte) (trunkUnlockSupported ? 1 : 0));
        dest.writeByte((byte) (trunkOpenSupported ? 1 : 0));
        dest.writeByte((byte) (trunkCloseSupported ? 1 : 0));
        dest.writeByte((byte) (trunkOpenCloseSupported ? 1 : 0));
        dest.writeByte((byte) (trunkReleaseSupported ? 1 : 0));
        dest.writeByte((byte) (guideLightsSupported ? 1 : 0));
        dest.writeByte((byte) (hornSupported ? 1 : 0));
        dest.writeByte((byte) (chassisHeightAdjustmentSupported ? 1 : 0));
        // Must stay last so that it matches the final read in the constructor.
        dest.writeByte((byte) (demo ? 1 : 0));

    }

    public boolean getValid() {
        return valid;
    }

    public boolean getDoorsLocked() {
        return doorsLocked;
    }

    public boolean getTrunkOpen() {
        return trunkOpen;
    }

    public boolean getWindowsUp() {
        return windowsUp;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean getPaired() {
        return paired;
    }

    public boolean getConnected() {
        return connected;
    }

    // Setters pass data-binding property ids to notifyPropertyChanged.

    public void setHeadlightsOn(boolean headlightsOn) {
        this.headlightsOn = headlightsOn;
        // The field is stored before the notify call, so an observer that reads the getter inside
        // its callback already sees the new value. Every setter in this class keeps that order.
        notifyPropertyChanged(9);
    }

    public void setHornActive(boolean hornActive) {
        this.hornActive = hornActive;
        notifyPropertyChanged(11);
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        notifyPropertyChanged(61);
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        notifyPropertyChanged(62);
    }

    public void setAlarmOn(boolean alarmOn) {
        this.alarmOn = alarmOn;
        notifyPropertyChanged(134);
    }

    public void setReady(boolean ready) {
        this.ready = ready;
        notifyPropertyChanged(135);
    }

    public void setImmobilized(boolean immobilized) {
        this.immobilized = immobilized;
        notifyPropertyChanged(141);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        notifyPropertyChanged(143);
    }

    public void setIgnitionOn(boolean ignitionOn) {
        this.ignitionOn = ignitionOn;
        notifyPropertyChanged(145);
    }

    public void setLightsOn(boolean lightsOn) {
        this.lightsOn = lightsOn;
        notifyPropertyChanged(148);
    }

    public void setAvailable(boolean available) {
        this.available = available;
        notifyPropertyChanged(167);
    }

    public void setSunroofOpen(boolean sunroofOpen) {
        this.sunroofOpen = sunroofOpen;
        notifyPropertyChanged(193);
    }

    public void setSeatHeated(boolean seatHeated) {
        this.seatHeated = seatHeated;
        notifyPropertyChanged(194);
    }

    public void setClimateOn(boolean climateOn) {
        this.climateOn = climateOn;
        notifyPropertyChanged(207);
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
        notifyPropertyChanged(208);
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
        notifyPropertyChanged(209);
    }

    public boolean getActive() {
        return headlightsOn;
    }


    public void setIdle(boolean idle) {
        this.idle = idle;
        notifyPropertyChanged(210);
    }

    public boolean getFavorite() {
        return hornActive;
    }


    public void setValid(boolean valid) {
        this.valid = valid;
        notifyPropertyChanged(211);
    }

    public void setDoorsLocked(boolean doorsLocked) {
        this.doorsLocked = doorsLocked;
        notifyPropertyChanged(232);
    }


    public boolean getCharging() {
        return charging;
    }

    public void setTrunkOpen(boolean trunkOpen) {
        this.trunkOpen = trunkOpen;
        notifyPropertyChanged(255);
    }

    public void setWindowsUp(boolean windowsUp) {
        this.windowsUp = windowsUp;
        notifyPropertyChanged(261);
    }

    public void setOnline(boolean online) {
        this.online = online;
        notifyPropertyChanged(288);
    }

    public void setPaired(boolean paired) {
        this.paired = paired;
        notifyPropertyChanged(292);
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
        notifyPropertyChanged(300);
    }

    public boolean getAlarmOn() {
        return alarmOn;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean getImmobilized() {
        return immobilized;
    }

    public boolean getLocked() {
        return locked;
    }

    public boolean getIgnitionOn() {
        return ignitionOn;
    }

    public boolean getLightsOn() {
        return lightsOn;
    }


    public boolean isAvailable() {
        return available;
    }

    public boolean getSunroofOpen() {
        return sunroofOpen;
    }

    public boolean getSeatHeated() {
        return seatHeated;
    }


    public boolean getClimateOn() {
        return climateOn;
    }

    public boolean getTracking() {
        return tracking;
    }


    public boolean getMoving() {
        return moving;
    }


    public boolean getIdle() {
        return idle;
    }

    public boolean getHornActive() {
        return hornActive;
    }

    /**
     * The NON_EXCLUSIVE capability is kept in sunroofOpen, so a car that reports it is
     * exclusive-only.
     */
    public boolean isExclusiveOnly() {
        return sunroofOpen;
    }

    public boolean isDemo() {
        return demo;
    }

    // Capabilities other screens already keep under the names above: DOORS_LOCK in available,
    // DOORS_UNLOCK in online, DOORS_LOCK_DOUBLE in ready, ALLOW_START in hornActive, START_ENGINE in
    // windowsUp, INDEPENDENT_HEATING in ignitionOn, INSIDE_TEMPERATURE in lightsOn and NON_EXCLUSIVE
    // in sunroofOpen. These accessors reach the same fields and raise the same ids.

    public void setLockSupported(boolean lockSupported) {
        // Example: after setLockSupported(false), isAvailable() also returns false and id 167
        // fires, because both names go through available.
        setAvailable(lockSupported);
    }

    /**
     * Returns the same field as isAvailable, so the two getters always agree.
     */
    public boolean isLockSupported() {
        return available;
    }

    public void setUnlockSupported(boolean unlockSupported) {
        setOnline(unlockSupported);
    }

    public boolean isUnlockSupported() {
        return online;
    }

    public void setDoubleLockSupported(boolean doubleLockSupported) {
        setReady(doubleLockSupported);
    }

    public boolean isDoubleLockSupported() {
        return ready;
    }

    /**
     * Same field as setDoubleLockSupported. Calling setDoubleLockSupported(true) and then
     * setDoubleLockEnabled(false) leaves isDoubleLockSupported() returning false.
     */
    public void setDoubleLockEnabled(boolean doubleLockEnabled) {
        setReady(doubleLockEnabled);
    }

    public boolean isDoubleLockEnabled() {
        return ready;
    }

    public void setDualLockCapability(boolean dualLockCapability) {
        // Third writer of ready; callers that use more than one of these names must call them in
        // the order whose final value they want kept.
        setReady(dualLockCapability);
    }

    public void setAllowStartSupported(boolean allowStartSupported) {
        setHornActive(allowStartSupported);
    }

    public boolean isAllowStartSupported() {
        return hornActive;
    }

    public void setStartEngineSupported(boolean startEngineSupported) {
        setWindowsUp(startEngineSupported);
    }

    public boolean isStartEngineSupported() {
        return windowsUp;
    }

    public void setStartEngineAvailable(boolean startEngineAvailable) {
        // Shares windowsUp with setStartEngineSupported and setWindowsUp, so hasStartEngine and
        // isStartEngineSupported always return the same value.
        setWindowsUp(startEngineAvailable);
    }

    public boolean hasStartEngine() {
        return windowsUp;
    }

    public void setIndependentHeatingAvailable(boolean independentHeatingAvailable) {
        // Example: setIndependentHeatingAvailable(true) makes both getIgnitionOn() and
        // hasIndependentHeating() return true and fires id 145.
        setIgnitionOn(independentHeatingAvailable);
    }

    public boolean hasIndependentHeating() {
        return ignitionOn;
    }

    public void setInsideTemperatureAvailable(boolean insideTemperatureAvailable) {
        // Example: setInsideTemperatureAvailable(true) makes both getLightsOn() and
        // hasInsideTemperature() return true and fires id 148.
        setLightsOn(insideTemperatureAvailable);
    }

    public boolean hasInsideTemperature() {
        return lightsOn;
    }

    public void setNonExclusiveSupported(boolean nonExclusiveSupported) {
        setSunroofOpen(nonExclusiveSupported);
    }

    // No binding observes the flags below, so their setters raise a whole-object change.

    public void setWarningLightsSupported(boolean warningLightsSupported) {
        this.warningLightsSupported = warningLightsSupported;
        // notifyChange tells every registered callback that all properties changed, so observers
        // re-read every bound value, not just this flag.
        notifyChange();
    }

    public boolean isWarningLightsSupported() {
        return warningLightsSupported;
    }

    public void setWindowsOpenSupported(boolean windowsOpenSupported) {
        this.windowsOpenSupported = windowsOpenSupported;
        notifyChange();
    }

    public boolean isWindowsOpenSupported() {
        return windowsOpenSupported;
    }

    public void setWindowsCloseSupported(boolean windowsCloseSupported) {
        this.windowsCloseSupported = windowsCloseSupported;
        notifyChange();
    }

    public boolean isWindowsCloseSupported() {
        return windowsCloseSupported;
    }

    public void setLeftRearDoorSupported(boolean leftRearDoorSupported) {
        this.leftRearDoorSupported = leftRearDoorSupported;
        notifyChange();
    }

    public boolean isLeftRearDoorSupported() {
        return leftRearDoorSupported;
    }

    public void setRightRearDoorSupported(boolean rightRearDoorSupported) {
        this.rightRearDoorSupported = rightRearDoorSupported;
        notifyChange();
    }

    public boolean isRightRearDoorSupported() {
        return rightRearDoorSupported;
    }

    public void setTrunkUnlockSupported(boolean trunkUnlockSupported) {
        this.trunkUnlockSupported = trunkUnlockSupported;
        notifyChange();
    }

    public boolean isTrunkUnlockSupported() {
        return trunkUnlockSupported;
    }

    public void setTrunkOpenSupported(boolean trunkOpenSupported) {
        this.trunkOpenSupported = trunkOpenSupported;
        notifyChange();
    }

    public boolean isTrunkOpenSupported() {
        return trunkOpenSupported;
    }

    public void setTrunkCloseSupported(boolean trunkCloseSupported) {
        this.trunkCloseSupported = trunkCloseSupported;
        notifyChange();
    }

    public void setTrunkOpenCloseSupported(boolean trunkOpenCloseSupported) {
        this.trunkOpenCloseSupported = trunkOpenCloseSupported;
        notifyChange();
    }

    public boolean isTrunkOpenCloseSupported() {
        return trunkOpenCloseSupported;
    }

    public void setTrunkReleaseSupported(boolean trunkReleaseSupported) {
        this.trunkReleaseSupported = trunkReleaseSupported;
        notifyChange();
    }

    public boolean isTrunkReleaseSupported() {
        return trunkReleaseSupported;
    }

    public void setGuideLightsSupported(boolean guideLightsSupported) {
        this.guideLightsSupported = guideLightsSupported;
        notifyChange();
    }

    public boolean isGuideLightsSupported() {
        return guideLightsSupported;
    }

    public void setHornSupported(boolean hornSupported) {
        this.hornSupported = hornSupported;
        notifyChange();
    }

    public boolean isHornSupported() {
        return hornSupported;
    }

    public void setChassisHeightAdjustmentSupported(boolean chassisHeightAdjustmentSupported) {
        this.chassisHeightAdjustmentSupported = chassisHeightAdjustmentSupported;
        // As with every setter here, the notification fires on each call, even when the new value
        // equals the old one.
        notifyChange();
    }

    public boolean isChassisHeightAdjustmentSupported() {
        return chassisHeightAdjustmentSupported;
    }
}
