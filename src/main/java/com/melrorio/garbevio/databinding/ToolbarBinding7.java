/*
 * Binds a ToolbarViewModel to a LinearLayout whose content is an included partial_toolbar layout,
 * handled by a nested AppBarBinding. The view model is only forwarded to that nested binding, and
 * all view updates happen there. Pending state, full invalidation and each binding pass are passed
 * on to the nested binding as well.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class ToolbarBinding7 extends ToolbarBinding6  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Two views in total: the root container at index 0 holds the include, whose binding lands
        // at index 1 using R.layout.partial_toolbar.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"partial_toolbar"}, new int[]{1}, new int[]{R.layout.partial_toolbar});
        sViewsWithIds = null;
    }
    // 0x1: viewModel, 0x2: included toolbar, 0x4: everything
    private long mDirtyFlags = -1L;
    public ToolbarBinding7(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }


    @Override
    public void setViewModel(ToolbarViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the nested binding also counts as pending.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidates the nested binding too, so both are fully rebound on the next pass.
        appBar.invalidateAll();
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the view model and slot 1 the nested binding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ToolbarViewModel) object, fieldId);
            case 1 :
                return onChangePartialToolbar((AppBarBinding) object, fieldId);
        }
        return false;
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


    private boolean onChangeViewModel(ToolbarViewModel viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangePartialToolbar(AppBarBinding appBar, int fieldId) {
        // Bit 0x2 is not tested in executeBindings. It only makes sure a pass runs, and that pass
        // then runs the nested binding.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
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
        ToolbarViewModel viewModel = this.viewModel;
        // 0x5 covers a new view model and a full pass; the view model is forwarded to appBar only
        // in those cases.
        if ((dirtyFlags & 0x5L) != 0) {
                this.appBar.setViewModel(viewModel);
        }
        // Runs on every pass regardless of the bits, so changes pending in the nested binding are
        // applied along with this one.
        ViewDataBinding.executeBindingsOn(this.appBar);
    }

    private ToolbarBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two listener slots: 0 for the view model and 1 for the nested binding. bindings[0] is
        // the container and bindings[1] the nested binding.
        super(bindingComponent, root, 2
            , (LinearLayout) bindings[0]
            , (AppBarBinding) bindings[1]
            );
        this.container.setTag(null);
        // Registers appBar as a child binding of this one.
        this.setContainedBinding(this.appBar);
        setRootTag(root);
        invalidateAll();
    }

}
