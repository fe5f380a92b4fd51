/*
 * Manages knock settings: an on/off switch gated by feature permissions, an auto-unlock switch and
 * a sensitivity seek bar. Values load from UserSettings and changes are written back; after knock
 * detection or sensitivity is saved, boxApi.release() is called. Enabling without permission takes
 * two steps: the toggle opens the permission screen and sets pendingPermission, and onReady
 * finishes the change once permissions are granted. If pukAuthorization reports no PUK support at
 * construction, knock detection is switched off and saved as off.
 */
package com.melrorio.garbevio.settings;

import android.widget.SeekBar;

import com.melrorio.garbevio.common.enumerator.FeatureType;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.PermissionManager;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

public class ControlsSettingsViewModel extends BaseViewModel {

    private final LocalizedStrings localization;
    private final PukAuthorization pukAuthorization;
    private final BoxApi boxApi;
    private final PermissionManager permissionManager;
    private final AppNavigator navigator;

    private boolean knockAutoUnlock;
    /**
     * Holds the stored sensitivity, which is the seek bar progress plus 35.
     */
    private int knockSensitivity;
    private boolean knockDetectionEnabled;
    /**
     * Set only when toggleKnockDetection opened the permission screen; onReady consumes it and
     * clears it.
     */
    private boolean pendingPermission;

    private ActionState toggleKnockDetectionAction;
    private ActionState toggleKnockAutoUnlockAction;
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    public ControlsSettingsViewModel(ActionHandler actionHandler, UserSettings userSettings, LocalizedStrings localization, PukAuthorization pukAuthorization, BoxApi boxApi, PermissionManager permissionManager, AppNavigator navigator) {
        super(userSettings, actionHandler);
        this.localization = localization;
        this.pukAuthorization = pukAuthorization;
        this.boxApi = boxApi;
        this.permissionManager = permissionManager;
        this.navigator = navigator;

        // Stored state is loaded before checkPukSupport runs, so the PUK check can override a
        // stored enabled flag instead of being overwritten by the load.
        setKnockDetectionEnabled(userSettings.isKnockDetectionEnabled());
        setKnockSensitivity(userSettings.getKnockDetectionSensitivity());
        setKnockAutoUnlock(userSettings.isForcedKeyguardEnabled());

        toggleKnockDetectionAction = new ActionState(this::toggleKnockDetection);
        toggleKnockAutoUnlockAction = new ActionState(this::toggleKnockAutoUnlock);
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // While dragging, only the displayed value changes; nothing is saved.
                updateSensitivity(seekBar.getProgress(), false);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the value is saved, the box is released and the change is tracked
                // once.
                updateSensitivity(seekBar.getProgress(), true);
            }
        };

        checkPukSupport();
        actionHandler.viewControlsSettings();
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public ActionState getToggleKnockAutoUnlockAction() {
        return toggleKnockAutoUnlockAction;
    }

    public ActionState getToggleKnockDetectionAction() {
        return toggleKnockDetectionAction;
    }

    public PukAuthorization getPukAuthorization() {
        return pukAuthorization;
    }

    public String getSensitivityText() {
        // Double the stored value: a stored 45 shows "90 %".
        int value = knockSensitivity * 2;
        return value + " %";
    }

    public int getSensitivityProgress() {
        // Inverse of updateSensitivity: a stored 45 gives progress 10.
        return knockSensitivity - 35;
    }

    public SeekBar.OnSeekBarChangeListener getSeekBarListener() {
        return seekBarListener;
    }

    @Override
    public void onReady() {
        super.onReady();
        // Returns early on a normal resume; only a pending permission request continues.
        if (!pendingPermission) return;

        if (permissionManager.areFeaturePermissionsGranted(FeatureType.KNOCK_DETECTION)) {
            setKnockDetectionEnabled(true);
            getUserSettings().setKnockDetectionEnabled(isKnockDetectionEnabled());
            boxApi.release();
        }
        // Cleared whether or not permissions were granted, so a denied request leaves the switch
        // off and is not retried on later resumes.
        pendingPermission = false;
    }

    public boolean isKnockAutoUnlock() {
        return knockAutoUnlock;
    }

    public boolean isKnockDetectionEnabled() {
        return knockDetectionEnabled;
    }

    public void setKnockAutoUnlock(boolean knockAutoUnlock) {
        this.knockAutoUnlock = knockAutoUnlock;
        notifyPropertyChanged(120);
    }

    public void setKnockDetectionEnabled(boolean knockDetectionEnabled) {
        this.knockDetectionEnabled = knockDetectionEnabled;
        notifyPropertyChanged(152);
    }

    /**
     * Sensitivity text and progress are both derived from this field, so several property changes
     * are raised together.
     */
    public void setKnockSensitivity(int knockSensitivity) {
        this.knockSensitivity = knockSensitivity;
        notifyPropertyChanged(154);
        notifyPropertyChanged(153);
        notifyPropertyChanged(246);
    }

    public void updatePukSupport(boolean pukSupported) {
        notifyPropertyChanged(155);
    }

    /**
     * Flips auto-unlock, stores it as the forced keyguard flag and tracks it; no box release
     * follows here.
     */
    private void toggleKnockAutoUnlock() {
        permissionManager.areFeaturePermissionsGranted(FeatureType.KNOCK_DETECTION);
        boolean isEnabled = !knockAutoUnlock;

        setKnockAutoUnlock(isEnabled);
        getUserSettings().setForcedKeyguardEnabled(isKnockAutoUnlock());
        getTracker().toggleControlsSettingsForcedKeyguard(isKnockAutoUnlock());
    }

    private void toggleKnockDetection() {
        FeatureType feature = FeatureType.KNOCK_DETECTION;
        boolean granted = permissionManager.areFeaturePermissionsGranted(feature);
        boolean isEnabled = !knockDetectionEnabled;

        // Only turning the switch on without permission takes the permission route; turning it off
        // always takes the else branch, whatever the permission state.
        if (isEnabled && !granted) {
            // ask for permissions first, finished in onReady()
            navigator.openPermissions(feature);
            setKnockDetectionEnabled(false);
            pendingPermission = true;
        } else {
            setKnockDetectionEnabled(isEnabled);
            getUserSettings().setKnockDetectionEnabled(isKnockDetectionEnabled());
            boxApi.release();
        }
        // Tracks the state after the branch, so the permission route reports false.
        getTracker().toggleControlsSettingsKnockDetection(isKnockDetectionEnabled());
    }

    private void updateSensitivity(int sensitivity, boolean tapUp) {
        // Progress is offset by 35: progress 0 stores 35 and progress 10 stores 45.
        int stickValue = sensitivity + 35;
        setKnockSensitivity(stickValue);
        if (tapUp) {
            getUserSettings().setKnockDetectionSensitivity(stickValue);
            boxApi.release();
            getTracker().setControlsSettingsSensitivity(stickValue);
        }
    }

    private void checkPukSupport() {
        boolean pukSupported = pukAuthorization.isPukSupported();
        updatePukSupport(pukSupported);

        // Without PUK support, a stored enabled flag is forced off and saved, and the box is
        // released; a flag that is already off is left untouched.
        if (!pukSupported) {
            boolean isEnabled = getUserSettings().isKnockDetectionEnabled();
            if (isEnabled) {
                setKnockDetectionEnabled(false);
                getUserSettings().setKnockDetectionEnabled(false);
                boxApi.release();
            }
        }
    }
}
