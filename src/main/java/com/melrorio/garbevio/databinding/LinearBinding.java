/*
 * Abstract base exposing one LinearLayout, container, which a concrete binding such as
 * ContainerBinding passes in from its mapped views and the base keeps as a final field.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearBinding extends ViewDataBinding {
  // views
  @NonNull
  public final LinearLayout container;

  protected LinearBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;

  }


}
