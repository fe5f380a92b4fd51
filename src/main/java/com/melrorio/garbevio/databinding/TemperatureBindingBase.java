/*
 * Abstract base for the temperature detail binding. It exposes a RecyclerView, an icon text, two
 * Bars and two LabelViews, and it keeps the bindable TemperatureViewModel in mModel. A subclass
 * implements setViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.common.view.Bar;
import com.melrorio.garbevio.common.view.LabelView;
import com.melrorio.garbevio.main.detail.temperature.TemperatureViewModel;

public abstract class TemperatureBindingBase extends ViewDataBinding {
  @NonNull
  public final RecyclerView actionRecycler;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final Bar temperatureBar;

  @NonNull
  public final LabelView firstLabel;

  @NonNull
  public final Bar secondBar;

  @NonNull
  public final LabelView secondLabel;

  @Bindable
  protected TemperatureViewModel mModel;

  protected TemperatureBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layout, LinearLayout linearLayout, RecyclerView recyclerView,
      TextView temperatureText, Bar temperatureBar, LabelView insideTemperatureLabel, Bar heatingBar,
      LabelView engineStatusLabel) {
    // Views are stored by position: temperatureText goes into iconText, insideTemperatureLabel
    // into firstLabel, heatingBar into secondBar and engineStatusLabel into secondLabel. The
    // RelativeLayout and LinearLayout arguments are not stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionRecycler = recyclerView;
    this.iconText = temperatureText;
    this.temperatureBar = temperatureBar;
    this.firstLabel = insideTemperatureLabel;
    this.secondBar = heatingBar;
    this.secondLabel = engineStatusLabel;
  }

  public abstract void setViewModel(@Nullable TemperatureViewModel viewModel);
}
