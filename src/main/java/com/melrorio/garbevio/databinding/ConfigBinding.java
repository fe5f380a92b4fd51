/*
 * Abstract view-binding base for a layout driven by a CarItemViewModel. It exposes the layout's
 * title, label, value and footer text views and its root RelativeLayout as public final fields,
 * and keeps the model in the protected bindable config field for subclasses.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.ui.CarItemViewModel;

public abstract class ConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final TextView labelView;
  @NonNull
  public final TextView valueView;
  @NonNull
  public final TextView footerView;
  @Bindable
  protected CarItemViewModel config;

  protected ConfigBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.RelativeLayout rootLayout
        , android.widget.LinearLayout valueContainer
        , android.widget.TextView labelView
        , android.widget.TextView valueView
        , android.widget.TextView footerView
        , android.widget.RelativeLayout rightContainer
        ) {
    // The base ViewDataBinding gets the binding component, root view and observable field count
    // before any view field is assigned. Each field is then set once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);

    this.titleView = titleView;
    this.rootLayout = rootLayout;
    this.labelView = labelView;
    this.valueView = valueView;
    this.footerView = footerView;
  }
}
