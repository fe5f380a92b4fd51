/*
 * Declares the abstract binding for a layout with a root LinearLayout and an included app bar
 * binding. The constructor stores both; it takes the main content frame but does not keep it. A
 * subclass implements setViewModel for a ToolbarViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class ToolbarBinding5 extends ViewDataBinding {
  public final LinearLayout rootLayout;

  public final AppBarBinding toolbar;

  protected ToolbarViewModel mViewModel;

  protected ToolbarBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, FrameLayout mainContent, AppBarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(ToolbarViewModel viewModel);
}
