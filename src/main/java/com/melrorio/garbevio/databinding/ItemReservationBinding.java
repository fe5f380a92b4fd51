/*
 * Abstract base for a reservation item binding. It exposes the item's two buttons, its texts and
 * its root layout as public final view references, and it holds the bindable
 * ReservationItemViewModel in mModel for a subclass to bind.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.reservations.ReservationItemViewModel;

public abstract class ItemReservationBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button endButton;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView iconText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView carNameText;

  @NonNull
  public final TextView endDateText;

  /**
   * Nothing in this class assigns mModel, so it stays null until a subclass sets it.
   */
  @Bindable
  protected ReservationItemViewModel mModel;

  protected ItemReservationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, Button endButton, TextView startDateText, TextView endDateText,
      ConstraintLayout layout, TextView reservationTitle, TextView reservationDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.endButton = endButton;
    this.startDateText = startDateText;
    // Views are stored by position, not by parameter name. The endDateText argument goes into
    // iconText, reservationTitle into carNameText and reservationDetail into endDateText.
    this.iconText = endDateText;
    this.rootLayout = layout;
    this.carNameText = reservationTitle;
    this.endDateText = reservationDetail;
  }
}
