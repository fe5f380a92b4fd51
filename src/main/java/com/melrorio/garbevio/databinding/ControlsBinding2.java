/*
 * Abstract binding base for a layout holding a RecyclerView and five buttons. A subclass
 * constructor passes the views it found into this constructor, which keeps them in public final
 * fields. The subclass implements setControlsViewModel to take the ControlsViewModel kept in the
 * protected viewModel field.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.main.controls.ControlsViewModel;

public abstract class ControlsBinding2 extends ViewDataBinding {

  protected ControlsViewModel viewModel;
  public final Button firstButton;
  public final RecyclerView controlsList;
  public final Button secondButton;
  public final Button thirdButton;
  public final Button fourthButton;
  public final Button fifthButton;

  protected ControlsBinding2(final Object bindingComponent, final View root,
      final int localFieldCount, Button firstButton, RecyclerView controlsList, Button secondButton, Button thirdButton, Button fourthButton, Button fifthButton) {
    // localFieldCount tells ViewDataBinding how many observable slots to allocate for this
    // binding.
    super(bindingComponent, root, localFieldCount);
    this.firstButton = firstButton;
    this.controlsList = controlsList;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
  }

  public abstract void setControlsViewModel(ControlsViewModel controlsViewModel);
}
