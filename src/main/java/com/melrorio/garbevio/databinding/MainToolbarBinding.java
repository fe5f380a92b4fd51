/*
 * Binds a toolbar screen: a LinearLayout root with an included partial_toolbar binding and a
 * main_content FrameLayout. setViewModel registers and stores the ToolbarViewModel, sets a dirty
 * bit and requests a rebind. executeBindings forwards the model to the included toolbar and then
 * runs that binding's own pending work. mDirtyFlags holds 0x1 for the model, 0x2 for the included
 * toolbar and 0x4 for a full rebind, guarded by synchronized(this).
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

public class MainToolbarBinding extends ToolbarLayoutBinding {

    /**
     * Three slots: the root at index 0 includes partial_toolbar into slot 1, and main_content is
     * looked up by its id into slot 2.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"partial_toolbar"},
                new int[]{1}, new int[]{R.layout.partial_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 2);
    }
    // variables
    private long mDirtyFlags = -1L;

    public MainToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work inside the included toolbar counts, since it is flushed from this binding's
        // executeBindings.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // A full rebind cascades into the included toolbar.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // Slot 0 is the toolbar model, slot 1 the included toolbar binding, matching the local
        // field count of 2.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ToolbarViewModel) object, fieldId);
            case 1:
                return onToolbarChanged((AppBarBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId,
                               Object variable) {
        boolean variableSet = true;
        if (280 == variableId) {
            setViewModel((ToolbarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ToolbarViewModel ViewModel) {
        // Slot 0 registration sends the model's fieldId 0 notifications to onViewModelChanged,
        // which sets the same 0x1 bit as this setter.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(280);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ToolbarViewModel mutableViewModel = this.viewModel;

        // 0x5 combines the model bit and the full-rebind bit. Example: after invalidateAll the
        // flags are 0x4, 0x4 & 0x5 is non-zero, so the model is forwarded even if it is null.
        if ((dirtyFlags & 0x5L) != 0) {
            this.toolbar
                    .setViewModel(mutableViewModel);
        }
        // Unconditional, so the toolbar applies its own changes right after receiving the model.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    private boolean onViewModelChanged(ToolbarViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onToolbarChanged(AppBarBinding PartialToolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * The bindings array is unpacked by index: 0 the root layout, 2 the content frame, 1 the
     * included toolbar. setContainedBinding attaches the include, and invalidateAll sets 0x4 so
     * the first pass forwards the model.
     */
    private MainToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (LinearLayout) bindings[0]
                , (FrameLayout) bindings[2]
                , (AppBarBinding) bindings[1]
        );
        this.container.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }
}
