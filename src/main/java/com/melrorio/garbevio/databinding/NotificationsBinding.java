/*
 * Abstract base for a notifications binding with no exposed views and one variable, a
 * NotificationsViewModel, held in the protected viewModel field. setViewModel is left for the
 * concrete binding to implement.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.notification.NotificationsViewModel;

public abstract class NotificationsBinding extends ViewDataBinding {
  // variables
  protected NotificationsViewModel viewModel;

  protected NotificationsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }


  public abstract void setViewModel(@Nullable NotificationsViewModel ViewModel);

}
