/*
 * Base binding that exposes no views, only a MoreViewModel item, whose setter each subclass must
 * implement.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.more.MoreViewModel;

public abstract class ItemBinding extends ViewDataBinding {
  protected MoreViewModel item;

  protected ItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(MoreViewModel item);
}
