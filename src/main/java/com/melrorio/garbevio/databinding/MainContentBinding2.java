/*
 * Binds a layout made of a root LinearLayout, an included toolbar binding and a FrameLayout, and
 * passes a ToolbarViewModel on to the toolbar. A change in the view model or the toolbar sets a
 * bit in dirtyFlags while holding this object's lock, then asks for a rebind. executeBindings
 * reads and clears those bits in one synchronized step. It hands the model to the toolbar only
 * when bit 0 or the invalidate-all bit is set.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class MainContentBinding2 extends ToolbarContainerBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_IDS;
    // bit 0: view model, bit 1: toolbar binding, bit 2: invalidate all
    private long dirtyFlags = -1L;

    static {
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(3);
        // The root's include at index 0 fills bindings slot 1 with a partial_toolbar binding.
        INCLUDED_LAYOUTS.setIncludes(0, new String[]{"partial_toolbar"}, new int[]{1}, new int[]{R.layout.partial_toolbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.main_content, 2);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so 0 is the view model and 1 is
        // the toolbar.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ToolbarViewModel) object, fieldId);
            case 1:
                return onChangeToolbar((AppBarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ToolbarViewModel ToolbarViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(AppBarBinding PartialToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (280 == variableId) {
            setViewModel((ToolbarViewModel) variable);
        } else {
            // Any other id returns false, which tells the caller the variable was not taken.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ToolbarViewModel viewModel) {
        // Registering slot 0 routes the model's later changes to onFieldChange with localFieldId
        // 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns instead of ORing, so it replaces any pending bits with the
            // invalidate-all bit.
            dirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Data Binding
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags under the lock means changes that arrive during this
            // pass set new bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ToolbarViewModel viewModel = this.viewModel;

        // 0x5 is bits 0 and 2, so a toolbar-only change (0x2) skips setViewModel but still runs
        // the toolbar's own bindings below.
        if ((dirtyFlags & 0x5L) != 0) {
            toolbar.setViewModel(viewModel);
        }
        executeBindingsOn(toolbar);
    }

    public MainContentBinding2(DataBindingComponent bindingComponent, View root) {
        // 3 is the slot count: root at 0, toolbar at 1 and container at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private MainContentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2,
                (LinearLayout) bindings[0],
                (FrameLayout) bindings[2],
                (AppBarBinding) bindings[1]
        );

        container.setTag(null);
        setContainedBinding(toolbar);
        setRootTag(root);
        // This sets 0x4, so the first pass gives the toolbar the model even when it is still null.
        invalidateAll();
    }

}
