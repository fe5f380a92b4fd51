/*
 * Binds a layout whose root CoordinatorLayout holds a FrameLayout with the main_content id. It has
 * no variables or observed values, so executeBindings only clears the dirty state that
 * invalidateAll set.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;

public class MainContentBinding3 extends FrameBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The main_content view is located by its id and placed in slot 1 of the bindings array; slot
    // 0 is the root.
    sViewsWithIds.put(R.id.main_content, 1);
  }

  private final CoordinatorLayout coordinator;
  private long mDirtyFlags = -1;

  public MainContentBinding3(final DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
        root,
        2,
        sIncludes,
        sViewsWithIds));
  }

  private MainContentBinding3(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // A local field count of 0 means nothing is observed, matching onFieldChange returning false.
    super(bindingComponent, root, 0, (android.widget.FrameLayout) bindings[1]);
    this.coordinator = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.coordinator.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to evaluate; clearing the flags is what makes hasPendingBindings
    // report false afterwards.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
