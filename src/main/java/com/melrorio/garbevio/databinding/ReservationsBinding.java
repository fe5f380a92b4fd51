/*
 * Binding for the reservations layout. It exposes the root LinearLayout container, and subclasses
 * implement setReservationsViewModel to attach a ReservationsViewModel, which is kept in the
 * protected field for use in bindings.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.reservations.ReservationsViewModel;

public abstract class ReservationsBinding extends ViewDataBinding {

    public final LinearLayout container;

    protected ReservationsBinding(Object bindingComponent, View nestedView, int attributeLocalCount, LinearLayout container) {
        super(bindingComponent, nestedView, attributeLocalCount);
        this.container = container;
    }

    public abstract void setReservationsViewModel(ReservationsViewModel reservationsViewModel);

    protected ReservationsViewModel reservationsViewModel;
}
