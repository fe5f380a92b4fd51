/*
 * Concrete binding that keeps a RelativeLayout root, three text views and a button in step with a
 * MainViewModel. setViewModel or a change notification sets dirty bits and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, re-reads the model's back
 * command, re-registers it as an observed field and passes it to setActionVisible for the button.
 * Font families are applied only on a full refresh.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorio.garbevio.binding.BindingAdapters;

/**
 * Binds a MainViewModel to a layout with a root and four views. Bits: 0x1 the model, 0x2 the
 * ActionState read via getBackCommand, 0x4 full refresh.
 */
public class MainItemBindingImpl extends ButtonPanelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public MainItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MainItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots: slot 0 for the model and slot 1 for its back
        // command, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.titleView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageView.setTag(null);
        this.subtitleView.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops other pending bits, which is harmless because
                // the read mask in executeBindings includes 0x4, so a full refresh re-reads
                // everything and also reapplies the fonts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.melrorio.garbevio.main.MainViewModel) object, fieldId);
            case 1 :
                return onChangeBackCommand((com.melrorio.garbevio.binding.ActionState) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.melrorio.garbevio.main.MainViewModel ViewModel, int fieldId) {
        // Only a whole-object notification (field id 0) marks the model dirty; a change reported
        // for any other property id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBackCommand(com.melrorio.garbevio.binding.ActionState backCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 179 is accepted; any other id leaves the binding unchanged and returns
        // false, so the caller knows the variable was not handled.
        if (179 == variableId) {
            setViewModel((com.melrorio.garbevio.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.melrorio.garbevio.main.MainViewModel ViewModel) {
        // Registering slot 0 before storing the model moves the listener from any previous model
        // to this one; passing null just drops the old listener.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorio.garbevio.binding.ActionState backCommand = null;
        com.melrorio.garbevio.main.MainViewModel ViewModel = viewModel;
        // Mask 0x7 covers the model bit, the back-command bit and the full-refresh bit, so any one
        // of them re-reads getBackCommand; for example, a lone back-command change gives 0x2 here
        // and still refreshes the button.
        long viewModelFlags = dirtyFlags & 0x7L;

        if (viewModelFlags != 0) {

            if ((ViewModel) != null) {

                    // read viewModel.getBackCommand()
                    backCommand = ViewModel.getBackCommand();
            }
            // Re-registering slot 1 with whatever was read, including null, keeps the listener on
            // the current back command after the model replaces it.
            updateRegistration(1, backCommand);
        }

        if ((dirtyFlags & 0x4L) != 0) {

            BindingAdapters.TextViewFontFamily(this.titleView, "regular");
            BindingAdapters.TextViewFontFamily(this.messageView, "icons");
            BindingAdapters.TextViewFontFamily(this.subtitleView, "regular");
        }
        if (viewModelFlags != 0) {

            // The action button receives the value from getBackCommand. A null model binds null.
            BindingAdapters.setActionVisible(this.actionButton, backCommand);
        }
    }
}
