/*
 * Abstract base for a label row. It holds four views found by the concrete binding and two
 * bindable variables, a LocalizedStrings and a Refueling, which subclasses assign and read.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Refueling;

public abstract class LabelBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView valueView;
  @NonNull
  public final LabelView labelView;
  // variables
  protected LocalizedStrings localization;
  protected Refueling viewModel;

  /**
   * The views come in from the subclass's mapped array and stay fixed for the binding's lifetime;
   * the variables start null.
   */
  protected LabelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView, TextView valueView, LabelView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
    this.labelView = labelView;

  }

}
