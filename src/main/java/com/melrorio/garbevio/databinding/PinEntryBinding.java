/*
 * Declares the abstract binding for a PIN entry layout. The constructor stores the confirm button,
 * message view and PIN input; it takes the PIN container but does not keep it. A subclass
 * implements setViewModel to attach a PinViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.auth.pin.PinViewModel;

public abstract class PinEntryBinding extends ViewDataBinding {
  public final Button confirmButton;

  public final TextView messageView;

  public final EditText pinInput;

  /**
   * Assigned by the subclass's setViewModel, not here.
   */
  protected PinViewModel viewModel;

  protected PinEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, TextView messageView, LinearLayout pinContainer, EditText pinInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.messageView = messageView;
    this.pinInput = pinInput;
  }

  public abstract void setViewModel(PinViewModel viewModel);
}
