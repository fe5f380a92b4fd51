/*
 * Binds a single LinearLayout root and tracks a NewCarViewModel through one observable local
 * field. Invalidation and field changes only set bits in mDirtyFlags (0x2 for a full rebind, 0x1
 * for a whole-object change) and request a rebind. executeBindings then clears those bits without
 * updating any view.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.car.newcar.NewCarViewModel;

public class NewCarBinding2 extends NewCarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public NewCarBinding2(DataBindingComponent bindingComponent, View root) {
        // Only one binding slot is mapped, holding the root layout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private NewCarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares a single observable local field, id 0, which onFieldChange handles.
        super(bindingComponent, root, 1
        );

        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);

        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, kept apart from the 0x1 bit that a view-model change
            // sets.
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCarItem((NewCarViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCarItem(NewCarViewModel newCarItem, int fieldId) {
        // Only field id 0, a change of the whole object, is handled. Any other id returns false
        // and does not trigger a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only variable id 188 is accepted and passed to setNewCar.
        if (188 == variableId) {
            setNewCar((NewCarViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Clearing under the same lock that hasPendingBindings uses means it reports false once
        // this has run.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void setNewCar(NewCarViewModel newCarItem) {}
}
