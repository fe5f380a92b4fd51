/*
 * Backs the lock settings screen: autolock and autounlock switches, distance-based lock and unlock
 * toggles with preset thresholds, and the car's dual-lock capability. The constructor loads each
 * setting from UserSettings. Each handler updates its field through the setter so bound views
 * refresh, writes the same value back to UserSettings and reports it to the tracker. The distance
 * handlers also call boxApi.close() after saving. While the screen is active, onReady subscribes
 * to the box's double-door-lock capability and onPause drops that subscription.
 */
package com.melrorio.garbevio.settings;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

import cz.garbevio.communication.model.enums.XMCapabilityKey;

import timber.log.Timber;
import rx.Subscription;

public class LockSettingsViewModel extends BaseViewModel {

    private final LocalizedStrings localization;
    private final BoxApi boxApi;

    /**
     * autolockEnabled mirrors the stored lock-mode-remembered flag, and autounlockEnabled mirrors
     * the stored lock-mode-hard flag.
     */
    private boolean autolockEnabled;
    private boolean autounlockEnabled;
    private boolean autolockOnDistance;
    private boolean autounlockWhenNearby;
    /**
     * Stored far threshold; the handlers here set only 5, 7.5 or 10.
     */
    private float farDistanceThreshold;
    private float nearDistanceThreshold;

    /**
     * Starts as a fresh CarState, so bindings have an object before any capability result arrives;
     * updateCarState changes it in place rather than replacing it.
     */
    private CarState carState = new CarState();
    /**
     * Set in onReady and unsubscribed in onPause; null until the first onReady.
     */
    private Subscription subscription;

    private final ActionState toggleAutolockAction;
    private final ActionState enableAutounlockAction;
    private final ActionState disableAutounlockAction;

    public LockSettingsViewModel(ActionHandler actionHandler, UserSettings userSettings, LocalizedStrings localization, BoxApi boxApi) {
        super(userSettings, actionHandler);
        this.localization = localization;
        this.boxApi = boxApi;
        setAutolockEnabled(userSettings.isLockModeRemembered());
        setAutounlockEnabled(userSettings.isLockModeHard());
        setAutolockOnDistance(userSettings.getAutolockOnDistance());
        setAutounlockWhenNearby(userSettings.getAutounlockWhenNearby());
        setNearDistanceThreshold(userSettings.getNearDistanceThreshold());
        setFarDistanceThreshold(userSettings.getFarDistanceThreshold());
        toggleAutolockAction = new ActionState(this::toggleAutolock);
        disableAutounlockAction = new ActionState(this::disableAutounlock);
        enableAutounlockAction = new ActionState(this::enableAutounlock);
        ActionState toggleAutolockOnDistanceAction = new ActionState(this::toggleAutolockOnDistance);
        ActionState selectFarDistance5Action = new ActionState(this::applyFarDistance5);
        ActionState selectFarDistance7_5Action = new ActionState(this::applyFarDistance7_5);
        ActionState selectFarDistance10Action = new ActionState(this::applyFarDistance10);
        ActionState toggleAutounlockWhenNearbyAction = new ActionState(this::toggleAutounlockWhenNearby);
        ActionState selectNearDistance2Action = new ActionState(this::applyNearDistance2);
        ActionState selectNearDistance3Action = new ActionState(this::applyNearDistance3);
        ActionState selectNearDistance4Action = new ActionState(this::applyNearDistance4);
        actionHandler.viewLockSettings();
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public CarState getCarState() {
        return carState;
    }

    public ActionState getEnableAutounlockAction() {
        return enableAutounlockAction;
    }

    public ActionState getToggleAutolockAction() {
        return toggleAutolockAction;
    }

    public ActionState getDisableAutounlockAction() {
        return disableAutounlockAction;
    }

    public boolean isAutounlockEnabled() {
        return autounlockEnabled;
    }

    public boolean isAutolockEnabled() {
        return autolockEnabled;
    }

    /**
     * Each setter raises property changes so bound views re-read the matching getter.
     */
    public void setAutolockEnabled(boolean enabled) {
        autolockEnabled = enabled;
        notifyPropertyChanged(171);
    }

    public void setAutounlockEnabled(boolean enabled) {
        autounlockEnabled = enabled;
        notifyPropertyChanged(170);
    }

    public void setAutolockOnDistance(boolean enabled) {
        autolockOnDistance = enabled;
        notifyPropertyChanged(28);
    }

    public void setAutounlockWhenNearby(boolean enabled) {
        autounlockWhenNearby = enabled;
        notifyPropertyChanged(29);
    }

    public void setFarDistanceThreshold(float value) {
        farDistanceThreshold = value;
        notifyPropertyChanged(114);
        notifyPropertyChanged(172);
        notifyPropertyChanged(169);
        notifyPropertyChanged(168);
    }

    public void setNearDistanceThreshold(float value) {
        nearDistanceThreshold = value;
        notifyPropertyChanged(187);
        notifyPropertyChanged(291);
        notifyPropertyChanged(290);
        notifyPropertyChanged(289);
    }

    private void updateCarState(Boolean dualLockCapability) {
        // Runs for each emitted capability value and writes it into the shared carState.
        carState.setDualLockCapability(dualLockCapability);
    }

    private void toggleAutolock() {
        // Flips first, then persists and tracks the value read back through the getter, so all
        // three agree.
        setAutolockEnabled(!autolockEnabled);
        getUserSettings().setLockModeRemembered(isAutolockEnabled());
        getTracker().toggleLockSettingsRemember(isAutolockEnabled());
    }

    /**
     * Enable and disable are separate actions that set fixed values instead of toggling, so
     * repeating either one leaves the state unchanged.
     */
    private void enableAutounlock() {
        setAutounlockEnabled(true);
        getUserSettings().setLockModeHard(true);
        getTracker().toggleLockSettingsUseHard(true);
    }

    private void disableAutounlock() {
        setAutounlockEnabled(false);
        getUserSettings().setLockModeHard(false);
        getTracker().toggleLockSettingsUseHard(false);
    }

    private void toggleAutolockOnDistance() {
        setAutolockOnDistance(!autolockOnDistance);
        // Reads the field after the setter has flipped it, so the new value is saved, not the old
        // one; close runs only after that.
        getUserSettings().setAutolockOnDistance(autolockOnDistance);
        boxApi.close();
        getTracker().toggleLockSettingsBeaconLock(autolockOnDistance);
    }

    private void applyFarDistance5() {
        // The preset handlers differ only in the value: each sets the field, stores it, calls
        // boxApi.close() and tracks the stored value.
        setFarDistanceThreshold(5.0f);
        getUserSettings().setFarDistanceThreshold(farDistanceThreshold);
        boxApi.close();
        getTracker().setLockDistance(farDistanceThreshold);
    }

    private void applyFarDistance7_5() {
        setFarDistanceThreshold(7.5f);
        getUserSettings().setFarDistanceThreshold(farDistanceThreshold);
        boxApi.close();
        getTracker().setLockDistance(farDistanceThreshold);
    }

    private void applyFarDistance10() {
        // The int 10 widens to 10.0f.
        setFarDistanceThreshold(10);
        getUserSettings().setFarDistanceThreshold(farDistanceThreshold);
        boxApi.close();
        getTracker().setLockDistance(farDistanceThreshold);
    }

    private void toggleAutounlockWhenNearby() {
        // Same order as the far toggle: flip, store, close, track.
        setAutounlockWhenNearby(!autounlockWhenNearby);
        getUserSettings().setAutounlockWhenNearby(autounlockWhenNearby);
        boxApi.close();
        getTracker().toggleLockSettingsBeaconUnlock(autounlockWhenNearby);
    }

    /**
     * The near distance choices are 2, 3 and 4.
     */
    private void applyNearDistance2() {
        // Stores 2.0f; the 3 and 4 variants repeat these steps with their own value.
        setNearDistanceThreshold(2.0f);
        getUserSettings().setNearDistanceThreshold(nearDistanceThreshold);
        boxApi.close();
        getTracker().setUnlockDistance(nearDistanceThreshold);
    }

    private void applyNearDistance3() {
        setNearDistanceThreshold(3.0f);
        getUserSettings().setNearDistanceThreshold(nearDistanceThreshold);
        boxApi.close();
        getTracker().setUnlockDistance(nearDistanceThreshold);
    }

    private void applyNearDistance4() {
        setNearDistanceThreshold(4.0f);
        getUserSettings().setNearDistanceThreshold(nearDistanceThreshold);
        boxApi.close();
        getTracker().setUnlockDistance(nearDistanceThreshold);
    }

    @Override
    public void onPause() {
        // The guard skips the call when onReady never ran or the subscription has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onPause();
    }

    @Override
    public void onReady() {
        super.onReady();
        // Subscribes after the base onReady. Capability values go to updateCarState, and failures
        // are only logged, which leaves carState as it was.
        subscription = boxApi.hasCapability(XMCapabilityKey.DOORS_LOCK_DOUBLE).subscribe(
                this::updateCarState,
                throwable -> Timber.e(throwable, "Failed to load capabilities"));
    }

}
