/*
 * Abstract base for a settings item binding that exposes three TextViews and an AboutViewModel
 * variable, whose setter the concrete binding implements.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.settings.AboutViewModel;

public abstract class SettingsItemBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;
  @NonNull
  public final TextView valueView;
  // variables
  protected AboutViewModel settings;

  /**
   * valueView is assigned from the versionText parameter, so the view passed in that position is
   * the one exposed under the name valueView.
   */
  protected SettingsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView subtitleView, ImageView logo, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView = versionText;

  }


  public abstract void setSettings(@Nullable AboutViewModel Settings);

}
