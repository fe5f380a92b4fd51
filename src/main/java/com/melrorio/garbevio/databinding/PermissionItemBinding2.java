/*
 * Binds a PermissionsViewModel to a permissions screen: a prompt text, a message text, two
 * buttons, a RecyclerView of permission items, and a button container found by id. The view model
 * and four objects read from it (retry callback, rationale flag, settings callback, item list) are
 * each registered under a local id. The change callback for each id sets one dirty bit.
 * executeBindings takes and clears the bits and writes only the outputs whose masks they hit. Bit
 * 0x20 from invalidateAll belongs to every mask and also gates one-time styling.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.permissions.PermissionItemViewModel;
import com.melrorio.garbevio.permissions.PermissionsViewModel;

public class PermissionItemBinding2 extends PermissionsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout rootLayout;

    // Each bit marks a binding expression that has to be evaluated again.
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts; the buttons container is located by its R.id and stored
        // at node 6 instead of through a binding tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttons, 6);
    }

    /**
     * Maps the 7 nodes under root and passes them to the private constructor.
     */
    public PermissionItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Pending only while a dirty bit is set; there is no child binding to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the flags to 0x20 alone; every mask in executeBindings includes 0x20, so the next pass
     * rewrites all views and applies the fonts and the list divider.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    /**
     * Local ids follow the updateRegistration calls in executeBindings: 0 retry callback, 1
     * rationale flag, 2 settings callback, 3 permission list, 4 view model.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDisplayItem((ActionState) object, fieldId);
            case 1 :
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeDetails((ActionState) object, fieldId);
            case 3 :
                return onChangePermissionStates((ObservableList<PermissionItemViewModel>) object, fieldId);
            case 4 :
                return onChangePermissionViewModel((PermissionsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to field id 0 and sets the single bit for its source: 0x1 retry,
     * 0x2 rationale, 0x4 settings, 0x8 list, 0x10 view model. Other ids return false and cause no
     * rebind.
     */
    private boolean onChangeDisplayItem(ActionState OldActionState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEnabled(ObservableBoolean OldObservableBoolean, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangePermissionStates(ObservableList<PermissionItemViewModel> OldObservableList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeDetails(ActionState OldActionState, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 is in every mask, so a whole-object change of the view model re-reads all of its
     * getters.
     */
    private boolean onChangePermissionViewModel(PermissionsViewModel OldPermissionsViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 217 is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (217 == variableId) {
            setViewModel((PermissionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the listener to the new view model under local id 4 before storing it, then marks 0x10
     * and schedules a rebind; notifyPropertyChanged(217) informs observers of this binding.
     */
    @Override
    public void setViewModel(PermissionsViewModel ViewModel) {
        updateRegistration(4, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(217);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so bits set during this pass survive for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PermissionsViewModel viewModel = this.viewModel;
        boolean viewModelRationaleVisible = false;
        boolean viewModelRationaleHidden = false;
        ActionState viewModelRetryCallback = null;
        ActionState viewModelSettingsCallback = null;
        ObservableList<PermissionItemViewModel> viewModelPermissions = null;
        java.lang.String viewModelLocalizationSettingsText = null;
        java.lang.String viewModelLocalizationRetryText = null;
        java.lang.String viewModelLocalizationPermissionsMessage = null;
        java.lang.String viewModelLocalizationPermissionsPrompt = null;

        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    viewModelRetryCallback = viewModel.getRetryCallback();
                }
                updateRegistration(0, viewModelRetryCallback);
            }
            // A null view model or null flag leaves the rationale false, so the primary button is
            // hidden and the settings button and message are shown.
            if ((dirtyFlags & 0x32L) != 0) {
                ObservableBoolean viewModelRationaleVisibleObservable = null;
                if (viewModel != null) {
                    viewModelRationaleVisibleObservable = viewModel.getRationaleVisible();
                }
                updateRegistration(1, viewModelRationaleVisibleObservable);
                if (viewModelRationaleVisibleObservable != null) {
                    viewModelRationaleVisible = viewModelRationaleVisibleObservable.get();
                }
                viewModelRationaleHidden = !viewModelRationaleVisible;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    viewModelSettingsCallback = viewModel.getSettingsCallback();
                }
                updateRegistration(2, viewModelSettingsCallback);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    viewModelPermissions = viewModel.getPermissions();
                }
                updateRegistration(3, viewModelPermissions);
            }
            // Localized strings are read only on view-model-level changes (0x10) or full
            // invalidation; with no localization object, all four texts are set to null.
            if ((dirtyFlags & 0x30L) != 0) {
                LocalizedStrings viewModelLocalization = null;
                if (viewModel != null) {
                    viewModelLocalization = viewModel.getLocalization();
                }
                if (viewModelLocalization != null) {
                    viewModelLocalizationSettingsText = viewModelLocalization.getOpenSettingsButton();
                    viewModelLocalizationRetryText = viewModelLocalization.getEnablePermissionsButton();
                    viewModelLocalizationPermissionsMessage = viewModelLocalization.getPermanentlyDeniedPermissionsMessage();
                    viewModelLocalizationPermissionsPrompt = viewModelLocalization.getPermissionPromptTitle();
                }
            }
        }

        if ((dirtyFlags & 0x30L) != 0) {
            TextViewBindingAdapter.setText(this.primaryButton, viewModelLocalizationRetryText);
            TextViewBindingAdapter.setText(this.secondaryButton, viewModelLocalizationSettingsText);
            TextViewBindingAdapter.setText(this.promptText, viewModelLocalizationPermissionsPrompt);
            TextViewBindingAdapter.setText(this.messageText, viewModelLocalizationPermissionsMessage);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The rationale flag splits the screen: the primary button shows when it is true, and
            // the secondary button and message show when it is false.
            BindingAdapters.setVisibleOrGone(this.primaryButton, viewModelRationaleVisible);
            BindingAdapters.setVisibleOrGone(this.secondaryButton, viewModelRationaleHidden);
            BindingAdapters.setVisibleOrGone(this.messageText, viewModelRationaleHidden);
        }
        // In a pass where both 0x31 and 0x32 hit, such as the first full pass, this call on the
        // primary button runs after the rationale-based visibility above.
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.primaryButton, viewModelRetryCallback);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdapters.setFontFamily(this.primaryButton, "bold");
            BindingAdapters.setFontFamily(this.secondaryButton, "bold");
            // The divider decoration is added only on full invalidation, since no change callback
            // sets 0x20.
            BindingAdapters.addDividerDecoration(this.permissionList, BindingAdapters.intOrZero(1));
            BindingAdapters.setFontFamily(this.promptText, "regular");
            BindingAdapters.setFontFamily(this.messageText, "bold");
        }
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdapters.setActionVisibleOrGone(this.secondaryButton, viewModelSettingsCallback);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Hands the list, or null, to setPermissionItems whenever the list object is replaced
            // or reports a change.
            BindingAdapters.setPermissionItems(this.permissionList, viewModelPermissions);
        }

    }

    /**
     * The superclass receives 5 as the count of local observable ids, plus the views at nodes 3,
     * 2, 6, 5, 1 and 4. Node 6, the container mapped by id, has no binding tag to clear, so only
     * the other views are cleared. invalidateAll then schedules the first full pass.
     */
    private PermissionItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (Button) bindings[3], (Button) bindings[2], (FrameLayout) bindings[6], (RecyclerView) bindings[5], (TextView) bindings[1],
                (TextView) bindings[4]);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.permissionList.setTag(null);
        this.promptText.setTag(null);
        this.messageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
