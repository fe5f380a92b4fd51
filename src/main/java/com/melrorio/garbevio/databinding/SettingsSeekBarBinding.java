/*
 * Binds a settings screen's switches, labels, visibility and seek bar to a
 * ControlsSettingsViewModel and to two ActionState values that the model supplies.
 * setSettingsViewModel registers the model in observable slot 0, and executeBindings registers the
 * two ActionState values in slots 1 and 2 as it reads them. Later field changes then reach
 * onFieldChange, which turns each one into a bit in dirtyFlags. Each bit selects which getters
 * executeBindings re-reads and which views it updates, with 0x80 marking the initial pass that
 * sets fonts and the seek bar maximum.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.localization.LocalizedStrings;

public class SettingsSeekBarBinding extends RestrictedSwitchBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    /**
     * Views without a superclass field, each taken from a fixed slot of the bindings array in the
     * constructor.
     */
    private final TextView subtitle;
    private final LinearLayout enabledContainer;
    private final LinearLayout optionsContainer;
    private final View divider;
    private final SeekBar seekBar;
    private final TextView unitText;
    private final TextView valueText;
    private final ScrollView scrollRoot;

    /**
     * Handles changes on the model in slot 0. Field id 0 (the whole object) sets 0x1, which every
     * mask that reads the model includes. Ids 152, 246, 154 and 120 set 0x8, 0x10, 0x20 and 0x40,
     * which executeBindings pairs with isKnockDetectionEnabled, getSensitivityProgress,
     * getSensitivityText and isKnockAutoUnlock respectively. Other ids return false and mark
     * nothing.
     */
    private boolean onSettingFieldChange(com.melrorio.garbevio.settings.ControlsSettingsViewModel Setting, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 152) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 246) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 154) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 120) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles the observable in slot 2, the value last read from getToggleKnockAutoUnlockAction.
     * Only field id 0 counts; it sets 0x4, which re-runs the 0x85 block for enabledSwitch
     * visibility.
     */
    private boolean onPrimaryStyleFieldChange(ActionState PrimaryStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles the observable in slot 1, the value last read from getToggleKnockDetectionAction.
     * Field id 0 sets 0x2, which re-runs the 0x83 block for suggestedSpeedSwitch visibility.
     */
    private boolean onSecondaryStyleFieldChange(ActionState SecondaryStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // 0x1: setting, 0x2 and 0x4: style observables, 0x8 to 0x40: setting properties, 0x80: initial binding
    private long dirtyFlags = -1L;

    public SettingsSeekBarBinding(@NonNull DataBindingComponent
            bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes,
                viewsWithIds));
    }

    private SettingsSeekBarBinding(DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        // The 3 passed up matches the three observable slots, 0 to 2, used by updateRegistration
        // and onFieldChange. Of the 11 mapped slots, 10, 2 and 3 go to the superclass's two
        // switches and label, and the rest go to this class's fields.
        super(bindingComponent, root, 3
                , (RestrictedSwitch) bindings[10]
                , (RestrictedSwitch) bindings[2]
                , (TextView) bindings[3]
        );
        this.enabledSwitch.setTag(null);
        this.suggestedSpeedSwitch.setTag(null);
        this.label.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.enabledContainer = (LinearLayout) bindings[1];
        this.enabledContainer.setTag(null);
        this.divider = (View) bindings[4];
        this.divider.setTag(null);
        this.subtitle = (TextView) bindings[5];
        this.subtitle.setTag(null);
        this.optionsContainer = (LinearLayout) bindings[6];
        this.optionsContainer.setTag(null);
        this.seekBar = (SeekBar) bindings[7];
        this.seekBar.setTag(null);
        this.valueText = (TextView) bindings[8];
        this.valueText.setTag(null);
        this.unitText = (TextView) bindings[9];
        this.unitText.setTag(null);
        setRootTag(root);
        // Sets only 0x80, which every mask in executeBindings includes, so the first pass runs
        // every block.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int
            fieldId) {
        // localFieldId is the slot given to updateRegistration, so adding a registration needs a
        // new case here and its own bit in dirtyFlags.
        switch (localFieldId) {
            case 0 :
                return onSettingFieldChange((com.melrorio.garbevio.settings.ControlsSettingsViewModel) object, fieldId);
            case 1 :
                return onSecondaryStyleFieldChange((ActionState) object, fieldId);
            case 2 :
                return onPrimaryStyleFieldChange((ActionState) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (179 == variableId) {
            setSettingsViewModel((com.melrorio.garbevio.settings.ControlsSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettingsViewModel(@Nullable com.melrorio.garbevio.settings.ControlsSettingsViewModel Setting) {
        // Moves slot 0 to the new model so that its field changes arrive as localFieldId 0. The
        // 0x1 bit then makes executeBindings re-read every model getter and re-register both
        // ActionState slots.
        updateRegistration(0, Setting);
        this.mSetting = Setting;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock lets a change that arrives mid-pass set
        // fresh bits and trigger another pass rather than being dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults are what gets applied when the model or a nested object is null: false
        // unchecks switches and hides views, 0 sets progress to zero, and null clears texts and
        // the seek bar listener.
        boolean settingEnabled = false;
        boolean suggestedSpeedLimit = false;
        boolean pukAuthenticated = false;
        int settingSpeedLimitIntValue = 0;
        java.lang.String settingEnabledTitleText = null;
        java.lang.String suggestedSpeedTitleText = null;
        java.lang.String suggestedSpeedCaptionText = null;
        java.lang.String speedLimitTitleText = null;
        java.lang.String speedLimitCaptionText = null;
        java.lang.String suggestedSpeedValueText = null;
        ActionState PrimaryStyle = null;
        ActionState SecondaryStyle = null;
        SeekBar.OnSeekBarChangeListener speedLimitChangeListener = null;
        com.melrorio.garbevio.settings.ControlsSettingsViewModel Setting = mSetting;

        if ((dirtyFlags & 0xffL) != 0) {

                // 0xff covers every bit, so any pending change enters this reading stage; each
                // inner mask is the bit of one getter joined with 0x1 and 0x80.
                if ((dirtyFlags & 0xc1L) != 0 && Setting != null) {
                    settingEnabled = Setting.isKnockAutoUnlock();
                }
                // Re-registering slot 1 whenever this block runs keeps observation on whichever
                // ActionState the current model returns, including after setSettingsViewModel
                // swaps models.
                if ((dirtyFlags & 0x83L) != 0) {
                    if (Setting != null) {
                        PrimaryStyle = Setting.getToggleKnockDetectionAction();
                    }
                    updateRegistration(1, PrimaryStyle);
                }
                // Localization, the seek bar listener and authorization are re-read only when the
                // model itself is replaced or on the initial pass, because no model field id maps
                // to them.
                if ((dirtyFlags & 0x81L) != 0) {
                    LocalizedStrings localization = null;
                    PukAuthorization pukAuthorization = null;
                    if (Setting != null) {
                        localization = Setting.getLocalization();
                        speedLimitChangeListener = Setting.getSeekBarListener();
                        pukAuthorization = Setting.getPukAuthorization();
                    }
                    if (localization != null) {
                        suggestedSpeedTitleText = localization.getKnockUnlockTitle();
                        speedLimitTitleText = localization.getKnockSensitivityTitle();
                        speedLimitCaptionText = localization.getKnockSensitivityDescription();
                        suggestedSpeedCaptionText = localization.getKnockUnlockDescription();
                        settingEnabledTitleText = localization.getForceUnlockTitle();
                    }
                    // pukAuthenticated stays false when there is no authorization object, which
                    // hides enabledContainer below.
                    if (pukAuthorization != null) {
                        pukAuthenticated = pukAuthorization.isAuthorized();
                    }
                }
                if ((dirtyFlags & 0x89L) != 0 && Setting != null) {
                    suggestedSpeedLimit = Setting.isKnockDetectionEnabled();
                }
                if ((dirtyFlags & 0x85L) != 0) {
                    if (Setting != null) {
                        SecondaryStyle = Setting.getToggleKnockAutoUnlockAction();
                    }
                    updateRegistration(2, SecondaryStyle);
                }
                if ((dirtyFlags & 0x91L) != 0 && Setting != null) {
                    settingSpeedLimitIntValue = Setting.getSensitivityProgress();
                }
                if ((dirtyFlags & 0xa1L) != 0 && Setting != null) {
                    suggestedSpeedValueText = Setting.getSensitivityText();
                }
        }
        if ((dirtyFlags & 0x81L) != 0) {

            TextViewBindingAdapter.setText(this.enabledSwitch, settingEnabledTitleText);
            TextViewBindingAdapter.setText(this.suggestedSpeedSwitch, suggestedSpeedTitleText);
            TextViewBindingAdapter.setText(this.label, suggestedSpeedCaptionText);
            BindingAdapters.setVisibleOrGone(this.enabledContainer, pukAuthenticated);
            TextViewBindingAdapter.setText(this.subtitle, speedLimitTitleText);
            this.seekBar.setOnSeekBarChangeListener(speedLimitChangeListener);
            TextViewBindingAdapter.setText(this.unitText, speedLimitCaptionText);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            BindingAdapters.setActionVisibleOrGone(this.enabledSwitch, SecondaryStyle);
        }
        // Runs only on the initial pass. setMax comes before the 0x91 progress block in the same
        // pass, so the first progress is applied against a maximum set from 30.
        if ((dirtyFlags & 0x80L) != 0) {

            BindingAdapters.setFontFamily(this.enabledSwitch, "regular");
            BindingAdapters.setFontFamily(this.suggestedSpeedSwitch, "regular");
            BindingAdapters.setFontFamily(this.label, "regular");
            BindingAdapters.setFontFamily(this.subtitle, "regular");
            this.seekBar.setMax(BindingAdapters.intOrZero(30));
            BindingAdapters.setFontFamily(this.valueText, "regular");
            BindingAdapters.setFontFamily(this.unitText, "regular");
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            BindingAdapters.setChecked(this.enabledSwitch, settingEnabled);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            BindingAdapters.setActionVisibleOrGone(this.suggestedSpeedSwitch, PrimaryStyle);
        }
        // One flag drives both the switch and the sensitivity views: when isKnockDetectionEnabled
        // is false, the divider, subtitle, optionsContainer and unitText are all gone.
        if ((dirtyFlags & 0x89L) != 0) {

            BindingAdapters.setChecked(this.suggestedSpeedSwitch, suggestedSpeedLimit);
            BindingAdapters.setVisibleOrGone(this.divider, suggestedSpeedLimit);
            BindingAdapters.setVisibleOrGone(this.subtitle, suggestedSpeedLimit);
            BindingAdapters.setVisibleOrGone(this.optionsContainer, suggestedSpeedLimit);
            BindingAdapters.setVisibleOrGone(this.unitText, suggestedSpeedLimit);
        }
        // For field id 246, onSettingFieldChange sets 0x10. 0x10 & 0x91 is non-zero, so progress
        // is re-read and applied here. 0x10 masked with 0xc1, 0x89, 0xa1, 0x83, 0x85 and 0x81
        // gives 0, so the other views stay as they are.
        if ((dirtyFlags & 0x91L) != 0) {

            SeekBarBindingAdapter.setProgress(this.seekBar, BindingAdapters.intOrZero(settingSpeedLimitIntValue));
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, suggestedSpeedValueText);
        }
    }

}
