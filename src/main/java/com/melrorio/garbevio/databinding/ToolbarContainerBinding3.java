/*
 * Binds a RelativeLayout that includes the partial_toolbar layout as a nested AppBarBinding above
 * a main_content FrameLayout, and forwards its ToolbarViewModel to that nested binding.
 * invalidateAll and hasPendingBindings also reach the nested binding. Every executeBindings pass
 * ends by running the nested binding's own bindings, so the two stay in step.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;

public class ToolbarContainerBinding3 extends AbstractToolbarRelativeBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include table for root slot 0 places the partial_toolbar binding in slot 1 of the
    // bindings array; main_content is found by id into slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0,
        new String[]{"partial_toolbar"},
        new int[]{1},
        new int[]{R.layout.partial_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_content, 2);
  }

  /**
   * Bits: 0x1 view model set or changed, 0x2 notification from slot 1, 0x4 full invalidation.
   */
  private long mDirtyFlags = -1;

  public ToolbarContainerBinding3(final DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
        root,
        3,
        sIncludes,
        sViewsWithIds));
  }

  private ToolbarContainerBinding3(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 2,
        (android.widget.RelativeLayout) bindings[0],
        (android.widget.FrameLayout) bindings[2],
        (AppBarBinding) bindings[1]
    );
    this.toolbarContainer.setTag(null);
    // Marks the included binding as contained, so it is handled as part of this binding's rebinds.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4;
    }
    // The nested toolbar must be invalidated as well, because the parent's own bit 0x4 only
    // re-passes the view model.
    this.toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (this.toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    // Only variable id 280 is accepted.
    if (280 == variableId) {
      setViewModel((ToolbarViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(final ToolbarViewModel viewModel) {
    updateRegistration(0, viewModel);
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(280);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeToolbarModel((ToolbarViewModel) object, fieldId);
      case 1:
        return onChangeContent((AppBarBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeToolbarModel(final ToolbarViewModel object, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeContent(final AppBarBinding object, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ToolbarViewModel viewModel = this.viewModel;
    // 0x5 covers a new or changed view model and a full invalidation; a lone 0x2 does not re-pass
    // the model.
    if ((dirtyFlags & 0x5) != 0) {
      this.toolbar.setViewModel(viewModel);
    }
    // Runs outside the flag checks, so the nested binding flushes its own pending changes on every
    // pass.
    ViewDataBinding.executeBindingsOn(this.toolbar);
  }
}
