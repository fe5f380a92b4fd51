/*
 * Binds an AutoconnectSettingsViewModel to a switch row, taking the label and subtitle from the
 * model's localized strings, the switch visibility from its toggle action and the checked state
 * from isChecked. Setters and change callbacks only OR bits into dirtyFlags under the object lock
 * and request a rebind. executeBindings later snapshots and clears those bits, then updates only
 * the views whose bits are set. The view model sits in observer slot 0 and its current toggle
 * action in slot 1.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.settings.AutoconnectSettingsViewModel;

public class SwitchSettingsBindingImpl extends SwitchSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        includedLayouts = null;
    }
    private static final SparseIntArray viewsWithIds = null;
    private final ScrollView mboundView0;

    public SwitchSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps the three tagged views (root, switch, subtitle) into a bindings array indexed 0 to
        // 2, which the private constructor casts to their view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    private SwitchSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observer slots are reserved: 0 for the view model and 1 for its toggle action,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (RestrictedSwitch) bindings[1]
            , (TextView) bindings[2]
            );
        this.switchView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all views are stored, because the rebind it schedules writes to every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment rather than an OR. Bit 0x8 is in every mask
                // executeBindings tests (0x9, 0xb, 0x8, 0xd), so it alone forces every branch and
                // any other pending bit adds nothing.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 179 is this layout's view-model variable id; any other id returns false, so the caller
        // knows the variable does not belong here.
        if (179 == variableId) {
            setViewModel((AutoconnectSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(AutoconnectSettingsViewModel viewModel) {
        // Re-points observer slot 0 to the new model so its property changes reach
        // onChangeViewModel. The flag set afterwards makes the next pass reread everything derived
        // from the model.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot the change came from; returning true asks the base
        // class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((AutoconnectSettingsViewModel) object, fieldId);
            case 1 :
                return onChangeSwitchData((ActionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AutoconnectSettingsViewModel ViewModel, int fieldId) {
        // field id 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // field id 21: the checked state changed
        else if (fieldId == 21) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchData(ActionState SwitchData, int fieldId) {
        // field id 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen together under the lock, so a change arriving
            // while views are being updated sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String viewModelLocalizationAutoconnectAllowTitle = null;
        String viewModelLocalizationAutoconnectSettingsDescription = null;
        boolean viewModelIsChecked = false;
        ActionState viewModelToggleAction = null;
        LocalizedStrings viewModelLocalization = null;
        AutoconnectSettingsViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // The texts depend only on the model and a full invalidate. Example: a checked-state
            // change sets 0x4, and 0x4 & 0x9 is zero, so the localized strings are not reread.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.localization
                        viewModelLocalization = viewModel.getLocalization();
                    }


                if (viewModelLocalization != null) {
                    // read viewModel.localization.autoconnectSettingsDescription
                    viewModelLocalizationAutoconnectSettingsDescription = viewModelLocalization.getAutoconnectSettingsDescription();
                    // read viewModel.localization.autoconnectAllowTitle
                    viewModelLocalizationAutoconnectAllowTitle = viewModelLocalization.getAutoconnectAllowTitle();
                }
            }
            // 0xb = viewModel | toggleAction | invalidate all. Example: a toggle action change alone
            // sets 0x2, and 0x2 & 0xb is non-zero.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.toggleAction
                        viewModelToggleAction = viewModel.getToggleAction();
                    }
                    // Called even when viewModelToggleAction is null, so slot 1 follows the
                    // model's current toggle action rather than an earlier one.
                    updateRegistration(1, viewModelToggleAction);
            }
            // 0xd = viewModel | isChecked | invalidate all, so a toggle action change (0x2) leaves
            // the checked state alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isChecked
                        viewModelIsChecked = viewModel.isChecked();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.switchView, viewModelLocalizationAutoconnectAllowTitle);
            TextViewBindingAdapter.setText(this.subtitleView, viewModelLocalizationAutoconnectSettingsDescription);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            BindingAdapters.setActionVisibleOrGone(this.switchView, viewModelToggleAction);
        }
        // The font family is constant, so it is applied only on a full invalidate, such as the
        // first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            BindingAdapters.setFontFamily(this.switchView, "regular");
            BindingAdapters.setFontFamily(this.subtitleView, "regular");
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.setChecked(this.switchView, viewModelIsChecked);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.toggleAction
        flag 2 (0x4L): viewModel.isChecked
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
