/*
 * Abstract binding base with no views of its own that makes subclasses accept a NewCarViewModel
 * through setNewCar, passing its constructor arguments straight to ViewDataBinding.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.car.newcar.NewCarViewModel;

public abstract class NewCarBinding extends ViewDataBinding {

  protected NewCarBinding(final Object bindingComponent, final View root,
      final int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setNewCar(NewCarViewModel newCar);
}
