/*
 * Binds a container layout whose only logic is passing its ToolbarViewModel into the included
 * partial_toolbar binding. setModel or a model notification raises dirty bit 0x1, and
 * invalidateAll raises 0x4. When either is set, executeBindings hands the model to the child's
 * setViewModel, then always lets the child run its own pending bindings. Invalidation and
 * pending-binding checks are forwarded to the child, so the pair behaves as one unit.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.BR;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class ToolbarContainerBindingImpl extends ToolbarContainerBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Root index 0 includes the partial_toolbar layout, whose binding is placed at index 1 of
        // the two-entry bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"partial_toolbar"},
            new int[] {1},
            new int[] {R.layout.partial_toolbar});
        sViewsWithIds = null;
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ToolbarContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ToolbarContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the model and 1 for the included toolbar binding.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[0]
            , (com.melrorio.garbevio.databinding.AppBarBinding) bindings[1]
            );
        this.container.setTag(null);
        // Links the included binding to this one as a contained child.
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full refresh here also rebuilds every toolbar view.
        toolbarBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // clear.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (280 == variableId) {
            setModel((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ToolbarViewModel Model) {
        // Slot 0 observes the model, but onChangeModel reacts only to BR._all. Single-property
        // changes are left to the child, which registers the same model itself once setViewModel
        // runs.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeToolbarBinding((com.melrorio.garbevio.databinding.AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(ToolbarViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeToolbarBinding(com.melrorio.garbevio.databinding.AppBarBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorio.garbevio.main.ToolbarViewModel model = this.model;
        // Mask 0x5 forwards the model after setModel, a whole-model change or invalidateAll; bit
        // 0x2 from the child's change callback does not forward it.
        if ((dirtyFlags & 0x5L) != 0) {
            this.toolbarBinding.setViewModel(model);
        }
        // Runs on every pass so the child's own dirty bits are flushed in the same pass, right
        // after it may have received a new model.
        executeBindingsOn(toolbarBinding);
    }
}
