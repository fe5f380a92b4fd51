/*
 * Base binding for a LinearLayout container holding an included AppBarBinding toolbar, driven by a
 * ToolbarViewModel whose setter each subclass implements.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class ToolbarLayoutBinding2 extends ViewDataBinding {
  public final LinearLayout container;

  /**
   * The included toolbar layout's binding, public so callers can reach its views and variables.
   */
  public final AppBarBinding toolbar;

  protected ToolbarViewModel viewModel;

  protected ToolbarLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, AppBarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(ToolbarViewModel viewModel);
}
