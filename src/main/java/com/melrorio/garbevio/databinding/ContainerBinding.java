/*
 * Binds a layout whose root LinearLayout is its only mapped view and which has no variables or
 * observed fields, so every pass only clears the dirty flag.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContainerBinding extends LinearBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // dirty flag
    private  long dirtyFlags = -1L;

    public ContainerBinding(@Nullable DataBindingComponent bindingComponent,  @NonNull View root) {
        // One slot is enough: slot 0 is the root, passed to the base as container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ContainerBinding(@Nullable DataBindingComponent bindingComponent,  @NonNull View root, @NonNull Object[] bindings) {
        // A local field count of 0 means no observable is ever registered, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            );
        this.container.setTag(null);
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
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation is bit 0x1, the only bit this class uses.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind; clearing the flag makes hasPendingBindings report false after
        // the first pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
