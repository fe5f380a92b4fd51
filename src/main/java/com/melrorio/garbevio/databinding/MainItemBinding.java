/*
 * Abstract base for an item binding with no exposed views and one variable, a StatsViewModel.
 * setItem is left for the concrete binding to implement, and the protected item field is where it
 * can keep the value.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.menu.model.StatsViewModel;

public abstract class MainItemBinding extends ViewDataBinding {
  // variables
  protected StatsViewModel item;

  protected MainItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }


  public abstract void setItem(@Nullable StatsViewModel Item);

}
