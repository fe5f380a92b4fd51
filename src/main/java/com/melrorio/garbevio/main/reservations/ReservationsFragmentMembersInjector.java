package com.melrorio.garbevio.main.reservations;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;

/**
 * Static setters that write the fragment's fields directly, which is why those fields are not
 * private.
 */
public final class ReservationsFragmentMembersInjector implements MembersInjector<ReservationsFragment> {
    public static void injectToolbar(ReservationsFragment i, VehicleInfoViewModel ins) {
        i.toolbar = ins;
    }

    public static void injectViewModel(ReservationsFragment i, ReservationsViewModel ins) {
        i.viewModel = ins;
    }
}
