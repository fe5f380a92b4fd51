/*
 * Abstract binding base for layouts with a FrameLayout; its constructor forwards the binding
 * component, root and observable slot count to ViewDataBinding.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

  protected FrameBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameLayout) {
    super(bindingComponent, root, localFieldCount);
  }

}
