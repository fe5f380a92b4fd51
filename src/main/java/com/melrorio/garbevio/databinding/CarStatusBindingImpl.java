/*
 * Binding for a layout made of one LinearLayout that accepts a BaseViewModel status under variable
 * id 237 but binds nothing from it. Its only state is dirtyFlags, which each binding pass merely
 * clears. hasPendingBindings therefore reports true from construction until the first pass, and
 * again after each invalidateAll until the next pass.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.melrorio.garbevio.viewmodel.BaseViewModel;

public class CarStatusBindingImpl extends EmptyLayoutBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = null;
    }
    private final LinearLayout container;
    /**
     * Bit 0x1 marks a status change and 0x2 a full rebind; -1L keeps the binding pending until the
     * first executeBindings.
     */
    private long dirtyFlags = -1L;

    public CarStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private CarStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.container = (LinearLayout) bindings[0];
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
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only field id 0 marks the status dirty; any other id returns false, telling the caller
     * nothing here changed.
     */
    private boolean onChangeStatus(BaseViewModel Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((BaseViewModel) object, fieldId);
        }
        return false;
    }

    public void setStatus(BaseViewModel Status) {
        // Nothing in this layout is bound to the status.
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (237 == variableId) {
            setStatus((BaseViewModel) variable);
        }
        else {
            // Returning false for any id other than 237 tells the caller that the variable does
            // not belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, the pass only resets the pending bits under the lock, so
            // hasPendingBindings returns false afterwards.
            this.dirtyFlags = 0;
        }
    }

}
