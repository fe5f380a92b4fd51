/*
 * Binds a ToolbarViewModel to a layout whose root LinearLayout includes partial_toolbar as a
 * nested AppBarBinding. setToolbarViewModel registers and stores the model, and executeBindings
 * forwards it to the included binding and then runs that binding's pending work. Dirty bit 1 marks
 * the view model, 2 the included binding and 4 full invalidation. invalidateAll and
 * hasPendingBindings both extend to the included binding, so the two bindings rebind together.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class ToolbarBinding2 extends ToolbarBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    public ToolbarBinding2(DataBindingComponent bindingComponent, View view) {
        // mapBindings gathers 2 bindings: the root container and the included toolbar binding.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    private boolean onChangePartialToolbar(AppBarBinding partialToolbarBinding, int fieldId) {
        // Sets bit 2, which executeBindings never tests. The included binding's own changes are
        // still applied, because executeBindingsOn runs it on every pass.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(ToolbarViewModel toolbarViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (this.includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-invalidation bit; with 1 it forms the mask 5 that executeBindings
            // tests.
            this.mDirtyFlags = 4L;
        }
        // Cascading the invalidation makes the included toolbar rebind every value too, not only
        // the forwarded model.
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 delivers view model changes and 1 delivers changes of the included
        // AppBarBinding.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangePartialToolbar((AppBarBinding) object, fieldId);
        }
        return onChangeViewModel((ToolbarViewModel) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 280 is accepted; any other id returns false to the caller.
        if (280 != variableId) {
            return false;
        }
        setToolbarViewModel((ToolbarViewModel) variable);
        return true;
    }

    @Override // com.melrorio.garbevio.databinding.ToolbarBinding
    public void setToolbarViewModel(ToolbarViewModel toolbarViewModel) {
        // Registration comes first so that later changes of the new model reach onChangeViewModel.
        updateRegistration(0, toolbarViewModel);
        this.toolbarViewModel = toolbarViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ToolbarViewModel toolbarViewModel = this.toolbarViewModel;
        // Mask 5 is view model bit 1 or full bit 4; a change in the included binding alone does
        // not re-send the model.
        if ((dirtyFlags & 5) != 0) {
            this.includedBinding.setViewModel(toolbarViewModel);
        }
        // Runs unconditionally, so the included binding applies its own pending changes even when
        // the model was not re-sent.
        ViewDataBinding.executeBindingsOn(this.includedBinding);
    }

    private ToolbarBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Two local fields match registration slots 0 and 1; bindings[0] is the root LinearLayout
        // and bindings[1] the included binding.
        super(bindingComponent, view, 2, (LinearLayout) bindings[0], (AppBarBinding) bindings[1]);
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        // Makes the included binding route its rebind requests to this binding, which then runs it
        // from executeBindings.
        setContainedBinding(this.includedBinding);
        setRootTag(view);
        // Starts with full invalidation so the first pass pushes the model, possibly null, into
        // the included toolbar.
        invalidateAll();
    }

    static {
        // The include sits in root view 0, uses layout partial_toolbar, and its binding lands at
        // bindings[1], the value cast to AppBarBinding.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes = includes;
        includes.setIncludes(0, new String[]{"partial_toolbar"}, new int[]{1}, new int[]{R.layout.partial_toolbar});
        sViewsWithIds = null;
    }
}
