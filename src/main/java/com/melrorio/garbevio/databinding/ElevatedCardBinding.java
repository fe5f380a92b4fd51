/*
 * Binds a card whose root RelativeLayout holds a title and a subtitle TextView, with no variables
 * or observed fields. The constructor pulls the three views out of the inflated tree, hands the
 * two texts to TitleSubtitleBinding and calls invalidateAll, which sets the single dirty bit and
 * schedules a rebind. executeBindings then applies the high elevation dimension to the container
 * and the regular font to both texts.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.binding.BindingAdapters;

public class ElevatedCardBinding extends TitleSubtitleBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private final RelativeLayout container;
  private long mDirtyFlags = -1;

  public ElevatedCardBinding(final DataBindingComponent bindingComponent,
      final View root) {
    // mapBindings fills a three-slot array from the tagged views; as the private constructor casts
    // them, slot 0 is the root container, slot 1 the subtitle and slot 2 the title.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
        root,
        3,
        sIncludes,
        sViewsWithIds));
  }

  private ElevatedCardBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    super(bindingComponent, root, 0,
        (TextView) bindings[2],
        (TextView) bindings[1]
    );
    this.container = (android.widget.RelativeLayout) bindings[0];
    this.container.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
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
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object,
      final int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Bit 0x1 is set only by invalidateAll, so the elevation and fonts are reapplied only after a
    // full invalidation.
    if ((dirtyFlags & 0x1) != 0) {
      BindingAdapters.setElevation(this.container, BindingAdapters.floatOrZero(this.container.getResources().getDimension(R.dimen.elevation_high)));
      BindingAdapters.setFontFamily(this.titleView, "regular");
      BindingAdapters.setFontFamily(this.subtitleView, "regular");
    }
  }
}
