/*
 * Abstract base for a PIN creation binding. It holds four buttons, five RestrictedSwitch views,
 * four TextViews and two EditText inputs as final fields, plus a CreatePinViewModel variable.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.auth.pin.CreatePinViewModel;
import com.melrorio.garbevio.common.view.RestrictedSwitch;

public abstract class PinBinding extends ViewDataBinding {
  // views
  @NonNull
  public final Button button1;
  @NonNull
  public final Button button2;
  @NonNull
  public final Button button3;
  @NonNull
  public final Button button4;
  @NonNull
  public final RestrictedSwitch switch1;
  @NonNull
  public final RestrictedSwitch switch2;
  @NonNull
  public final RestrictedSwitch switch3;
  @NonNull
  public final RestrictedSwitch switch4;
  @NonNull
  public final RestrictedSwitch switch5;
  @NonNull
  public final TextView text1;
  @NonNull
  public final TextView text2;
  @NonNull
  public final TextView text3;
  @NonNull
  public final TextView text4;
  @NonNull
  public final EditText input1;
  @NonNull
  public final EditText input2;
  // variables
  protected CreatePinViewModel pinModel;

  /**
   * The concrete binding passes each view from its mapped array in this parameter order, and the
   * constructor stores them one for one. A change to the order must be made in both places.
   */
  protected PinBinding(Object _bindingComponent, View _root, int _localFieldCount, Button button1, Button button2, Button button3, Button button4, RestrictedSwitch switch1, RestrictedSwitch switch2, RestrictedSwitch switch3, RestrictedSwitch switch4, RestrictedSwitch switch5, TextView text1, TextView text2, TextView text3, TextView text4, EditText input1, EditText input2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.switch4 = switch4;
    this.switch5 = switch5;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.input1 = input1;
    this.input2 = input2;

  }


  /**
   * Declared for the concrete binding to implement; the protected pinModel field is where the
   * value can be kept for binding expressions.
   */
  public abstract void setPin(@Nullable CreatePinViewModel PinModel);

}
