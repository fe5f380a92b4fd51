/*
 * Binds a root layout that includes the partial_toolbar layout, passing a ToolbarViewModel down to
 * the included AppBarBinding. Setters and change callbacks set bits in mDirtyFlags: 0x1 view
 * model, 0x2 included binding, 0x4 full rebind. executeBindings clears the bits, forwards the
 * model when 0x1 or 0x4 is set, and then always runs the child's pending bindings.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class ToolbarBindingImpl3 extends ToolbarBinding5 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, so the binding counts as pending until invalidateAll resets the flags to 0x4.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    // The root in slot 0 includes partial_toolbar, whose binding goes to slot 1. main_content is
    // found by id into slot 2, the last of three slots.
    sIncludes.setIncludes(0, new String[] {"partial_toolbar"}, new int[] {1}, new int[] {R.layout.partial_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_content, 2);
  }

  public ToolbarBindingImpl3(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ToolbarBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[2]
        , (com.melrorio.garbevio.databinding.AppBarBinding) bindings[1]
        );
    this.rootLayout.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks a full rebind
        mDirtyFlags = 0x4L;
    }
    // The included toolbar is invalidated too, so a full rebind also covers its expressions.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only id 280 is accepted; other ids return false.
    if (280 == variableId) {
      setViewModel((ToolbarViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(ToolbarViewModel ViewModel) {
    // Moves the observer on local field 0 to the new view model before storing it.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(280);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((ToolbarViewModel) object, fieldId);
      case 1 :
        return onChangeToolbarBinding((AppBarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModel(ToolbarViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Sets 0x2, which lies outside mask 0x5, so no view model is forwarded. The rebind it triggers
   * still runs the toolbar's own bindings.
   */
  private boolean onChangeToolbarBinding(AppBarBinding ToolbarBinding, int fieldId) {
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
    ToolbarViewModel viewModel = mViewModel;

    // 0x5 is the view model bit plus the full-rebind bit. Example: after only a toolbar-binding
    // change (0x2), the model is not re-sent.
    if ((dirtyFlags & 0x5L) != 0) {

        toolbar.setViewModel(viewModel);
    }
    // Runs on every pass, so the toolbar applies the model just handed to it.
    executeBindingsOn(toolbar);
  }
}
