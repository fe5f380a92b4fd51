/*
 * Binds a title row to a MoreItem: the label shows the item's label, the container's visibility
 * follows the item's click action, and the label gets the bold font. Slot 0 observes the item and
 * slot 1 its click action. Their change callbacks and setItem OR bits into mDirtyFlags, and
 * executeBindings re-reads only what those bits cover.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.main.more.MoreItem;

public class ItemTitleBinding extends AbstractTextBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final FrameLayout container;
  /**
   * Bits: 0x1 means the item or its fields changed, 0x2 the click action changed, and 0x4 a full
   * invalidation; -1 marks everything pending until the constructor's invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  public ItemTitleBinding(final DataBindingComponent bindingComponent,
      final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
        root,
        2,
        sIncludes,
        sViewsWithIds));
  }

  private ItemTitleBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 2,
        (android.widget.TextView) bindings[1]
    );
    this.container = (android.widget.FrameLayout) bindings[0];
    this.container.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 4;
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
  public boolean setVariable(final int variableId, final Object variable) {
    boolean variableSet = true;
    // Only variable id 179 is accepted; any other id returns false, so the caller knows the
    // variable was not taken.
    if (179 == variableId) {
      setItem((MoreItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(final MoreItem item) {
    // Registering slot 0 on the new item makes its later notifications reach onChangeItem.
    updateRegistration(0, item);
    this.item = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(179);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeItem((MoreItem) object, fieldId);
      case 1:
        return onChangeDetail((ActionState) object, fieldId);
    }
    return false;
  }

  private boolean onChangeItem(final MoreItem object, final int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeDetail(final ActionState object, final int fieldId) {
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
    MoreItem item = this.item;
    ActionState detailClickAction = null;
    String itemLabel = null;

    // Example: after setItem alone the flags are 0x1, so the label and click action are re-read
    // but the bold font is not reapplied. After a click-action change alone (0x2) the label is
    // skipped and only the visibility is recomputed.
    if ((dirtyFlags & 0x7) != 0) {
      if ((dirtyFlags & 0x5) != 0) {
        if (item != null) {
          itemLabel = item.getLabel();
        }
      }
      if (item != null) {
        detailClickAction = item.getClickAction();
      }
      // Slot 1 is moved to the click action just read, so changes on it raise bit 0x2.
      updateRegistration(1, detailClickAction);
    }
    if ((dirtyFlags & 0x7) != 0) {
      BindingAdapters.setActionVisibleOrGone(this.container, detailClickAction);
    }
    if ((dirtyFlags & 0x5) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemLabel);
    }
    if ((dirtyFlags & 0x4) != 0) {
      BindingAdapters.setFontFamily(this.label, "bold");
    }
  }
}
