/*
 * Abstract binding for a layout driven by a RefuelViewModel, which subclasses receive through
 * setSettings. It exposes a save button, a RestrictedSwitch, a title, four EditText inputs and ten
 * TextView label fields.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.common.view.RestrictedSwitch;
import com.melrorio.garbevio.refuel.RefuelViewModel;

public abstract class SettingsBinding4 extends ViewDataBinding {
  @NonNull
  public final Button saveButton;
  @NonNull
  public final RestrictedSwitch restrictedSwitch;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final EditText dateInput;

  @NonNull
  public final TextView labelEleven;

  @NonNull
  public final EditText inputTwo;
  @NonNull
  public final TextView labelTen;
  @NonNull
  public final EditText inputThree;
  @NonNull
  public final EditText inputFour;
  @Bindable
  protected RefuelViewModel settings;

  /**
   * Eight label fields share one declaration; each is still final and must be assigned exactly
   * once in the constructor.
   */
  @NonNull
  public final TextView labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven, labelEight;

  protected SettingsBinding4(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , android.widget.Button saveButton
        , com.melrorio.garbevio.common.view.RestrictedSwitch restrictedSwitch
        , android.widget.TextView titleView
        , android.widget.EditText nameInput
        , android.widget.TextView labelOne
        , android.widget.TextView labelTwo
        , android.widget.TextView labelThree
        , android.widget.TextView labelFour
        , android.widget.TextView labelFive
        , android.widget.TextView labelSix
        , android.widget.TextView labelSeven
        , android.widget.TextView labelEight
        , android.widget.TextView labelNine
        , android.widget.EditText inputTwo
        , android.widget.TextView labelTen
        , android.widget.EditText inputThree
        , android.widget.EditText inputFour
        ) {
    super(_bindingComponent, _root, _localFieldCount);

    this.saveButton = saveButton;
    this.restrictedSwitch = restrictedSwitch;
    this.titleView = titleView;
    // Fields are paired with parameters by the assignments below, not by matching names. nameInput
    // fills dateInput, and labelTwo, labelThree and labelFour fill labelThree, labelFour and
    // labelTwo. labelSix fills labelEleven, and labelSeven through labelNine fill labelSix through
    // labelEight. Reordering the parameters or these assignments therefore changes which view each
    // field holds.
    this.dateInput = nameInput;
    this.labelOne = labelOne;
    this.labelThree = labelTwo;
    this.labelFour = labelThree;
    this.labelTwo = labelFour;
    this.labelFive = labelFive;
    this.labelEleven = labelSix;
    this.labelSix = labelSeven;
    this.labelSeven = labelEight;
    this.labelEight = labelNine;
    this.inputTwo = inputTwo;
    this.labelTen = labelTen;
    this.inputThree = inputThree;
    this.inputFour = inputFour;
  }

  public abstract void setSettings(@Nullable RefuelViewModel viewModel);
}
