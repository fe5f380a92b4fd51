/*
 * Binds a LinearLayout screen that includes the partial_toolbar layout, forwarding a
 * ToolbarViewModel to the included toolbar binding. setViewModel stores the model, sets bit 0x1
 * and schedules a pass. executeBindings hands the model to the toolbar when that bit or the
 * full-rebind bit 0x4 is set, then always runs the toolbar's own pending bindings so parent and
 * child update together. Both pending checks and invalidation reach into the child binding as
 * well.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class ToolbarLinearBindingImpl extends ToolbarLayoutBinding2 {

    private static final IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = new IncludedLayouts(2);
        // Index 0, the root, includes partial_toolbar, whose binding lands at index 1 of the
        // mapped views.
        includes.setIncludes(0, new String[]{"partial_toolbar"},
            new int[]{1}, new int[]{R.layout.partial_toolbar});
        viewsWithIds = null;
    }
    /**
     * Bit 0x1 marks the view model, 0x2 a change from the toolbar binding and 0x4 a full rebind;
     * -1L keeps the first pass pending.
     */
    private long dirtyFlags = -1L;

    public ToolbarLinearBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private ToolbarLinearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (AppBarBinding) bindings[1]
        );
        this.container.setTag(null);
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, since executeBindings runs the child in the same
        // pass.
        return (toolbar.hasPendingBindings());
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // Invalidating the child too makes a full rebind redo the toolbar's own views, not just
        // the model hand-off.
        toolbar.invalidateAll();
        requestRebind();
    }

    private boolean onChangeViewModel(ToolbarViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(AppBarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangeToolbar((AppBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(ToolbarViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 280 is the same id setVariable accepts, so observers of this binding hear about the new
        // model.
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (280 == variableId) {
            setViewModel((ToolbarViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarViewModel viewModel = this.viewModel;
        // Mask 0x5 covers 0x1 and 0x4. A change reported only by the toolbar (0x2) skips the
        // hand-off, and the toolbar then refreshes itself through executeBindingsOn.
        if ((dirtyFlags & 0x5L) != 0) {
            this.toolbar.setViewModel(viewModel);
        }
        // Runs unconditionally, so any bindings pending in the toolbar are applied in this same
        // pass.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

}
