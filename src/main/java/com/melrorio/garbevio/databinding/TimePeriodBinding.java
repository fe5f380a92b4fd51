/*
 * Declares the abstract binding for a time-period history screen. It keeps the list and period
 * navigator references passed to the constructor and leaves setViewModel, which attaches a
 * HistoryViewModel, to a subclass.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.common.view.TimePeriodNavigator;
import com.melrorio.garbevio.main.history.HistoryViewModel;

public abstract class TimePeriodBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public final TimePeriodNavigator navigator;

  /**
   * Assigned by the subclass's setViewModel, not here.
   */
  protected HistoryViewModel mViewModel;

  protected TimePeriodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TimePeriodNavigator navigator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.navigator = navigator;
  }

  public abstract void setViewModel(HistoryViewModel viewModel);
}
