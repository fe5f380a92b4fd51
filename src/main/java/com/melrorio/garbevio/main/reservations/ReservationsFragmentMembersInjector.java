/*
 * Dagger members injector for ReservationsFragment. injectMembers takes one instance from each of
 * its two providers per call and assigns it to the fragment's protected toolbar and viewModel
 * fields. The static helpers do the plain field writes, so they can also be called on their own.
 */
package com.melrorio.garbevio.main.reservations;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReservationsFragmentMembersInjector implements MembersInjector<ReservationsFragment> {
    private final Provider<VehicleInfoViewModel> toolbarProvider;

    private final Provider<ReservationsViewModel> viewModelProvider;

    public ReservationsFragmentMembersInjector(Provider<VehicleInfoViewModel> toolbarProvider,
        Provider<ReservationsViewModel> viewModelProvider) {
        this.toolbarProvider = toolbarProvider;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(ReservationsFragment instance) {
        // The providers are asked again on every call, so whether instances are shared depends on
        // how the providers are scoped.
        injectToolbar(instance, toolbarProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }

    /**
     * Writes the field directly, which works because the helper sits in the fragment's package.
     */
    public static void injectToolbar(ReservationsFragment i, VehicleInfoViewModel ins) {
        i.toolbar = ins;
    }

    public static void injectViewModel(ReservationsFragment i, ReservationsViewModel ins) {
        i.viewModel = ins;
    }
}
