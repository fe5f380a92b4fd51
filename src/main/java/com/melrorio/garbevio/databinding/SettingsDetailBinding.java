/*
 * Binds a LockSettingsViewModel to a lock-settings section: a switch, a caption, a section title,
 * two radio buttons in a group and a divider, all inside a container shown only while the car
 * state is ready. Five observables are watched: the view model in slot 0, three ActionState
 * objects in slots 1 to 3, and a CarState in slot 4. Their change callbacks and
 * setSettingsViewModel OR bits into mDirtyFlags and request a rebind. executeBindings then reads
 * and clears the bits and recomputes only the values whose mask they hit. Bit 0x100 from
 * invalidateAll is in every mask and also runs the one-time font and padding setup.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.settings.LockSettingsViewModel;

public class SettingsDetailBinding extends SettingsBinding {

    /**
     * There are no included layouts and no id-only views, so both lookup tables are null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Only these four views are held by this class; the switch, group, container, caption and
     * radio buttons come from the SettingsBinding base through the super call.
     */
    @NonNull
    private final View mDivider;
    @NonNull
    private final LinearLayout mDividerLayout;
    @NonNull
    private final TextView mTitleView;
    @NonNull
    private final ScrollView mScrollView;

    /**
     * Bits: 0x1 means the view model was set or wholly changed, and 0x2, 0x4 and 0x8 mean the
     * ActionStates in slots 1, 2 and 3 changed. 0x10 is any CarState change, 0x20 and 0x40 are
     * view model fields 171 and 170, 0x80 is CarState field 135, and 0x100 is full invalidation.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public SettingsDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten binding slots; the private constructor picks each view out by its slot number.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SettingsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observable slots, matching the cases handled in onFieldChange.
        super(bindingComponent, root, 5
                , (RestrictedSwitch) bindings[4]
                , (RadioGroup) bindings[7]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[5]
                , (RadioButton) bindings[9]
                , (RadioButton) bindings[8]
        );
        // Immediately overwritten by invalidateAll below, which leaves only 0x100.
        this.mDirtyFlags = 0xffffffffffffffffL;
        switchView.setTag(null);
        radioGroup.setTag(null);
        container.setTag(null);
        captionView.setTag(null);
        mScrollView = (ScrollView) bindings[0];
        mScrollView.setTag(null);
        mDividerLayout = (LinearLayout) bindings[2];
        mDividerLayout.setTag(null);
        mTitleView = (TextView) bindings[3];
        mTitleView.setTag(null);
        mDivider = (View) bindings[6];
        mDivider.setTag(null);
        firstRadioButton.setTag(null);
        secondRadioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field 0 marks 0x1 and so refreshes every value derived from the view model. Field 171 marks
     * 0x20, which reaches only the 0x121 switch and radio-group block. Field 170 marks 0x40, which
     * reaches only the 0x141 radio checked states.
     */
    private boolean onChangeSettingsItem(LockSettingsViewModel settingsItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 171) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 170) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * A whole-object change (0x10) and field 135 (0x80) both fall in the 0x191 mask, so either one
     * re-reads isReady and the container visibility.
     */
    private boolean onChangeToggle(CarState toggle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 135) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the slot-3 observable, the enable-autounlock action registered in executeBindings;
     * its 0x8 bit affects only the first radio button's visibility.
     */
    private boolean onChangeTitle(ActionState title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the slot-1 observable, the toggle-autolock action; 0x2 affects only the switch's
     * visibility.
     */
    private boolean onChangeSubtitle(ActionState subtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives the slot-2 observable, the disable-autounlock action; 0x4 affects only the second
     * radio button's visibility.
     */
    private boolean onChangeValue(ActionState value, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked, since it contains no included bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x100 alone is enough because every mask in executeBindings contains it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsItem((LockSettingsViewModel) object, fieldId);
            case 1 :
                return onChangeSubtitle((ActionState) object, fieldId);
            case 2 :
                return onChangeValue((ActionState) object, fieldId);
            case 3 :
                return onChangeTitle((ActionState) object, fieldId);
            case 4 :
                return onChangeToggle((CarState) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (179 == variableId) {
            setSettingsViewModel((LockSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSettingsViewModel(@Nullable LockSettingsViewModel settingsViewModel) {
        // Moves the slot-0 listener to the new model before storing it, so changes on the previous
        // model stop marking this binding dirty.
        updateRegistration(0, settingsViewModel);
        this.settingsViewModel = settingsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and resets under the lock, so changes made while views update mark the next
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LockSettingsViewModel viewModel = settingsViewModel;
        ActionState viewModelSwitchState = null;
        ActionState viewModelFirstState = null;
        ActionState viewModelSecondState = null;
        CarState viewModelCarState = null;
        LocalizedStrings viewModelLocalization = null;
        String viewModelLocalizationOnHint = null;
        String viewModelLocalizationNa = null;
        String viewModelLocalizationLblApplicationSettingsAutomatic = null;
        String viewModelLocalizationLblApplicationSettingsLocationOff = null;
        String viewModelLocalizationApplicationSettingsTitle = null;
        boolean viewModelIsFirstChecked = false;
        boolean viewModelFirstChecked = false;
        boolean carStateIsReady = false;
        boolean viewModelIsSwitchVisible = false;

        // Each group computes one value. For the observables it also re-registers the slot, so a
        // new object returned by the view model is listened to in place of the old one. With a
        // null view model, states stay null and booleans stay false, which hides the container,
        // the radio group and the divider.
        if ((dirtyFlags & 0x1ffL) != 0) {
            if ((dirtyFlags & 0x103L) != 0) {
                if (viewModel != null) {
                    viewModelSwitchState = viewModel.getToggleAutolockAction();
                }
                updateRegistration(1, viewModelSwitchState);
            }
            if ((dirtyFlags & 0x101L) != 0) {
                if (viewModel != null) {
                    viewModelLocalization = viewModel.getLocalization();
                }
                if (viewModelLocalization != null) {
                    viewModelLocalizationOnHint = viewModelLocalization.getDontAskLockDescription();
                    viewModelLocalizationNa = viewModelLocalization.getOnlyLockLabel();
                    viewModelLocalizationLblApplicationSettingsAutomatic = viewModelLocalization.getDontAskLockTitle();
                    viewModelLocalizationLblApplicationSettingsLocationOff = viewModelLocalization.getLockAndSecureLabel();
                    viewModelLocalizationApplicationSettingsTitle = viewModelLocalization.getLockMethodSectionTitle();
                }
            }
            if ((dirtyFlags & 0x105L) != 0) {
                if (viewModel != null) {
                    viewModelSecondState = viewModel.getDisableAutounlockAction();
                }
                updateRegistration(2, viewModelSecondState);
            }
            // The two radio buttons get opposite checked values. With autounlock enabled the first
            // is checked and the second cleared; when disabled, the reverse.
            if ((dirtyFlags & 0x141L) != 0) {
                if (viewModel != null) {
                    viewModelIsFirstChecked = viewModel.isAutounlockEnabled();
                }
                viewModelFirstChecked = !viewModelIsFirstChecked;
            }
            if ((dirtyFlags & 0x109L) != 0) {
                if (viewModel != null) {
                    viewModelFirstState = viewModel.getEnableAutounlockAction();
                }
                updateRegistration(3, viewModelFirstState);
            }
            // Readiness is read from the newly registered CarState; a null state leaves
            // carStateIsReady false and the container hidden.
            if ((dirtyFlags & 0x191L) != 0) {
                if (viewModel != null) {
                    viewModelCarState = viewModel.getCarState();
                }
                updateRegistration(4, viewModelCarState);
                if (viewModelCarState != null) {
                    carStateIsReady = viewModelCarState.isReady();
                }
            }
            if ((dirtyFlags & 0x121L) != 0 && viewModel != null) {
                viewModelIsSwitchVisible = viewModel.isAutolockEnabled();
            }
        }

        // Labels change only with bit 0x1 or 0x100; a null localization clears all five.
        if ((dirtyFlags & 0x101L) != 0) {
            TextViewBindingAdapter.setText(this.switchView, viewModelLocalizationLblApplicationSettingsAutomatic);
            TextViewBindingAdapter.setText(this.captionView, viewModelLocalizationOnHint);
            TextViewBindingAdapter.setText(this.mTitleView, viewModelLocalizationApplicationSettingsTitle);
            TextViewBindingAdapter.setText(this.firstRadioButton, viewModelLocalizationNa);
            TextViewBindingAdapter.setText(this.secondRadioButton, viewModelLocalizationLblApplicationSettingsLocationOff);
        }
        if ((dirtyFlags & 0x103L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.switchView, viewModelSwitchState);
        }
        // Runs only on full invalidation. The divider layout's top and bottom padding are each
        // divider_height plus small_vertical_margin, in pixels.
        if ((dirtyFlags & 0x100L) != 0) {
            BindingAdapters.setFontFamily(this.switchView, "regular");
            BindingAdapters.setFontFamily(this.captionView, "regular");
            ViewBindingAdapter.setPaddingTop(this.mDividerLayout, BindingAdapters.floatOrZero(this.mDividerLayout.getResources().getDimension(R.dimen.divider_height) + this.mDividerLayout.getResources().getDimension(R.dimen.small_vertical_margin)));
            ViewBindingAdapter.setPaddingBottom(this.mDividerLayout, BindingAdapters.floatOrZero(this.mDividerLayout.getResources().getDimension(R.dimen.divider_height) + this.mDividerLayout.getResources().getDimension(R.dimen.small_vertical_margin)));
            BindingAdapters.setFontFamily(this.mTitleView, "regular");
            BindingAdapters.setFontFamily(this.firstRadioButton, "regular");
            BindingAdapters.setFontFamily(this.secondRadioButton, "regular");
        }
        // Example: a change on field 171 sets 0x20. 0x20 & 0x121 is non-zero and every other mask
        // gives zero, so only the switch's checked state and the radio group and divider
        // visibility are rebound from isAutolockEnabled.
        if ((dirtyFlags & 0x121L) != 0) {
            BindingAdapters.setChecked(this.switchView, viewModelIsSwitchVisible);
            BindingAdapters.setVisibleOrGone(this.radioGroup, viewModelIsSwitchVisible);
            BindingAdapters.setVisibleOrGone(this.mDivider, viewModelIsSwitchVisible);
        }
        if ((dirtyFlags & 0x191L) != 0) {
            BindingAdapters.setVisibleOrGone(this.container, carStateIsReady);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.firstRadioButton, viewModelFirstState);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            BindingAdapters.setChecked(this.firstRadioButton, viewModelIsFirstChecked);
            BindingAdapters.setChecked(this.secondRadioButton, viewModelFirstChecked);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.secondRadioButton, viewModelSecondState);
        }
    }
}
