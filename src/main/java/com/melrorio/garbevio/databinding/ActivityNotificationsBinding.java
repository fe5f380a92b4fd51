/*
 * Binds the notifications screen layout to a NotificationsViewModel and passes that view model's
 * toolbar view model on to the included toolbar binding. Pending changes are kept as bits in
 * mDirtyFlags, guarded by the object's lock. setViewModel, the onChange handlers and invalidateAll
 * set bits and request a rebind. executeBindings takes and clears the bits in one synchronized
 * step, pushes only the values those bits cover, and then runs the toolbar's own bindings.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.BR;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.notification.NotificationsViewModel;

public class ActivityNotificationsBinding extends NotificationsLayoutBinding {
  /**
   * Describes the single include: the partial_toolbar layout sits inside binding slot 0 and its
   * binding is stored at slot 1.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Bit meanings: 0x1 the toolbar view model, 0x2 the included toolbar binding, 0x4 this view
   * model, 0x8 a full refresh from invalidateAll. The field starts with every bit set.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
      new String[] {"partial_toolbar"},
      new int[] {1},
      new int[] {R.layout.partial_toolbar});
    sViewsWithIds = null;
  }

  public ActivityNotificationsBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a two-slot array: slot 0 holds the LinearLayout header and slot 1 holds
    // the included toolbar binding.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ActivityNotificationsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 3 is the count of local observed fields, ids 0 to 2, matching the cases in onFieldChange.
    super(bindingComponent, root, 3
        , (LinearLayout) bindings[0]
        , (AppBarBinding) bindings[1]
        );
    this.headerLayout.setTag(null);
    // Makes the toolbar a child binding so its rebind requests go through this one.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR. The 0x8 bit alone passes the 0xd mask in
        // executeBindings, so a full refresh still re-reads the toolbar view model.
        mDirtyFlags = 8L;
    }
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
    // Work pending in the included toolbar counts here because executeBindings ends by running it.
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 295 is the same id that setViewModel passes to notifyPropertyChanged. Any other id returns
    // false.
    if (295 == variableId) {
      setViewModel((NotificationsViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable NotificationsViewModel viewModel) {
    // Observes the new view model as local field 2 so that its changes reach onFieldChange case 2.
    updateRegistration(2, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(295);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 for the toolbar view model, 1 for
    // the included toolbar, 2 for this view model. Each handler reacts only to BR._all.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarViewModel((ToolbarViewModel) object, fieldId);
      case 1 :
        return onChangePartialToolbar((AppBarBinding) object, fieldId);
      case 2 :
        return onChangeViewModel((NotificationsViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeToolbarViewModel(ToolbarViewModel ToolbarViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePartialToolbar(AppBarBinding PartialToolbar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModel(NotificationsViewModel ViewModel, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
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
    ToolbarViewModel viewModelToolbarViewModel = null;
    NotificationsViewModel viewModel = mViewModel;

    // 0xd is 0x1|0x4|0x8. Example: after setViewModel the flags are 0x4, and 0x4&0xd is nonzero,
    // so the toolbar view model is read again and registered under field 0. A null view model
    // registers null.
    if ((dirtyFlags & 0xdL) != 0) {
      if (viewModel != null) {
        viewModelToolbarViewModel = viewModel.getToolbarViewModel();
      }
      updateRegistration(0, viewModelToolbarViewModel);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.toolbar.setViewModel(viewModelToolbarViewModel);
    }
    // Runs the toolbar's pending bindings in the same pass, so the toolbar sees the view model
    // that was set just above.
    ViewDataBinding.executeBindingsOn(toolbar);
  }
}
