/*
 * Base binding for a layout with one ImageView bound to a CarProfileViewModel; subclasses
 * implement setCarProfile, and the carProfile field is protected so they can store it.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.profile.car.CarProfileViewModel;

public abstract class CarImageBinding extends ViewDataBinding {
  public final ImageView image;

  protected CarProfileViewModel carProfile;

  protected CarImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setCarProfile(CarProfileViewModel carProfile);
}
