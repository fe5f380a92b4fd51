/*
 * Concrete binding for the main content layout: a CoordinatorLayout root wrapping a FrameLayout
 * with the id main_content. The public constructor maps the two views from the view tree, and the
 * private one casts them and schedules a first bind. The dirty-flag methods track whether a rebind
 * is pending, although no variables or observed fields are bound.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;

public class MainContentBinding extends FrameLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.main_content to slot 1 of the array that mapBindings fills; the private
     * constructor reads the root from slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final CoordinatorLayout coordinatorLayout;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.main_content, 1);
    }

    public MainContentBinding(DataBindingComponent bindingComponent, View nestedView) {
        this(bindingComponent, nestedView, mapBindings(bindingComponent, nestedView, 2, sIncludes, sViewsWithIds));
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
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    private MainContentBinding(DataBindingComponent bindingComponent, View nestedView, Object[] attributeLocalCount) {
        super(bindingComponent, nestedView, 0
                , (FrameLayout) attributeLocalCount[1]
        );
        this.coordinatorLayout = (CoordinatorLayout) attributeLocalCount[0];
        this.coordinatorLayout.setTag(null);
        setRootTag(nestedView);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        return true;
    }
}
