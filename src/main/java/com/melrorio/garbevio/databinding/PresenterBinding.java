/*
 * Abstract binding for a layout driven by a TimePeriodViewModel, which subclasses receive through
 * setPresenter. It exposes a title, subtitle, caption, value, unit, and minimum and maximum
 * labels, plus left and right LinearLayout containers.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.NumberHighlightTextView;
import com.melrorio.garbevio.common.view.TimePeriodViewModel;

public abstract class PresenterBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final LinearLayout leftContainer;
  @NonNull
  public final LinearLayout rightContainer;
  @NonNull
  public final TextView captionView;
  @NonNull
  public final NumberHighlightTextView valueView;
  @NonNull
  public final TextView unitView;
  @NonNull
  public final TextView minLabel;
  @NonNull
  public final TextView maxLabel;
  @Bindable
  protected TimePeriodViewModel presenter;

  protected PresenterBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.TextView titleView
        , android.widget.TextView subtitleView
        , android.widget.LinearLayout leftContainer
        , android.widget.LinearLayout rightContainer
        , android.widget.TextView captionView
        , com.melrorio.garbevio.common.view.NumberHighlightTextView valueView
        , android.widget.TextView unitView
        , android.widget.TextView minLabel
        , android.widget.TextView maxLabel
        ) {
    // All nine views are stored in the order received, each exactly once, after the base class has
    // been initialised.
    super(_bindingComponent, _root, _localFieldCount);

    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.captionView = captionView;
    this.valueView = valueView;
    this.unitView = unitView;
    this.minLabel = minLabel;
    this.maxLabel = maxLabel;
  }

  public abstract void setPresenter(@Nullable TimePeriodViewModel presenter);
}
