package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings that expose a title and a subtitle TextView, both fixed at construction.
 */
public abstract class TitleSubtitleBinding extends ViewDataBinding {

  public final TextView titleView;
  public final TextView subtitleView;

  protected TitleSubtitleBinding(final Object bindingComponent,
      final View root, final int localFieldCount, TextView titleView, TextView subtitleView) {
    super(bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
}
