/*
 * Abstract base for the ongoing ride binding. It exposes an action button, four LabelViews and a
 * Gauge as public final references and keeps the bindable OngoingRideViewModel in mRideModel.
 * Subclasses supply setScaledValue and setViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.Gauge;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.main.ScaledValueViewModel;
import com.melrorio.garbevio.ride.ongoing.OngoingRideViewModel;

public abstract class OngoingRideBindingBase extends ViewDataBinding {
  @NonNull
  public final Button actionButton;

  @NonNull
  public final LabelView firstLabel;

  @NonNull
  public final LabelView secondLabel;

  @NonNull
  public final LabelView thirdLabel;

  @NonNull
  public final LabelView fourthLabel;

  @NonNull
  public final Gauge gauge;

  @Bindable
  protected OngoingRideViewModel mRideModel;

  protected OngoingRideBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, LabelView firstLabel, LabelView secondLabel, LabelView thirdLabel,
      LabelView fourthLabel, LinearLayout layout, LinearLayout primaryLayout, Gauge gauge) {
    // Only the button, the four labels and the gauge are kept. The two LinearLayout arguments are
    // accepted but never stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = button;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.gauge = gauge;
  }

  public abstract void setScaledValue(@Nullable ScaledValueViewModel scaledValue);

  public abstract void setViewModel(@Nullable OngoingRideViewModel viewModel);
}
