/*
 * Abstract binding for a layout driven by one LocalizedViewModel; subclasses implement setItem to
 * store the model in item and schedule a rebind of their views.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.viewmodel.LocalizedViewModel;

public abstract class ItemBinding2 extends ViewDataBinding {
  @Bindable
  protected LocalizedViewModel item;

  protected ItemBinding2(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable LocalizedViewModel item);
}
