/*
 * Wraps an included toolbar layout and passes a ToolbarViewModel down to it. setViewModel records
 * the change, and executeBindings hands the model to the included AppBarBinding and then flushes
 * that child's own bindings. invalidateAll and hasPendingBindings also reach the child, so a
 * rebind of this container covers the toolbar too.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class ToolbarBindingImpl extends ToolbarBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        // Two slots: the root LinearLayout (slot 0) includes partial_toolbar, and that layout's
        // binding fills slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        includedLayouts.setIncludes(0,
            new String[] {"partial_toolbar"},
            new int[] {1},
            new int[] {R.layout.partial_toolbar});
        viewsWithIds = null;
    }
    // dirty flags
    private long dirtyFlags = -1L;

    public ToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }
    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0], (AppBarBinding) bindings[1]
            );
        this.container.setTag(null);
        // Makes the included toolbar binding a child of this one; the methods below also forward
        // to it directly.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // The child is invalidated together with this binding, so the next pass rewrites both.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as pending here, because this binding's executeBindings
        // flushes it.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 280 is accepted; other ids return false.
        if (280 == variableId) {
            setViewModel((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ToolbarViewModel ViewModel) {
        // Moves the slot-0 listener to the new model, so a whole-model notification (fieldId 0)
        // sets 0x1.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((ToolbarViewModel) object, fieldId);
            case 1 :
                return onPartialToolbarChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(ToolbarViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPartialToolbarChanged(AppBarBinding PartialToolbar, int fieldId) {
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
            dirtyFlags = this.dirtyFlags;
            // Snapshots and clears the flags under the lock, so changes during the pass schedule
            // another one.
            this.dirtyFlags = 0;
        }
        ToolbarViewModel viewModel = mViewModel;
        // Mask 0x5 means the model changed or a full rebind is pending; the model is handed down
        // as it is, including null.
        if ((dirtyFlags & 0x5L) != 0) {
            this.toolbarInclude.setViewModel(viewModel);
        }
        // Always flushes the child, so its own pending changes apply even when nothing here was
        // dirty.
        executeBindingsOn(this.toolbarInclude);
    }
}
