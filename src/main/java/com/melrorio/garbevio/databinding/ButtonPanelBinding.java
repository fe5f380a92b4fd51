/*
 * Declares the abstract data-binding base for a panel with a title, message, subtitle and action
 * button. The constructor stores the four view references a concrete subclass passes in. The
 * subclass must also implement setViewModel to attach a MainViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.MainViewModel;

public abstract class ButtonPanelBinding extends ViewDataBinding {
  public final TextView titleView;

  public final TextView messageView;

  public final TextView subtitleView;

  public final Button actionButton;

  /**
   * Nothing in this class assigns it; assignment is left to the subclass's setViewModel.
   */
  protected MainViewModel viewModel;

  protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView messageView, TextView subtitleView, Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.messageView = messageView;
    this.subtitleView = subtitleView;
    this.actionButton = actionButton;
  }

  public abstract void setViewModel(MainViewModel viewModel);
}
