/*
 * Abstract binding for a LinearLayout container that includes a toolbar layout. It exposes the
 * container, the included AppBarBinding, and a ToolbarViewModel model variable that subclasses set
 * through setModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class ToolbarContainerBinding4 extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout container;
  @NonNull
  public final com.melrorio.garbevio.databinding.AppBarBinding toolbarBinding;
  @Bindable
  protected ToolbarViewModel model;

  protected ToolbarContainerBinding4(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.LinearLayout container
        , com.melrorio.garbevio.databinding.AppBarBinding toolbarBinding
        ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    // The included toolbar is held as a child binding object rather than a view, so callers reach
    // its views through that binding.
    this.toolbarBinding = toolbarBinding;
  }

  public abstract void setModel(@Nullable ToolbarViewModel model);
}
