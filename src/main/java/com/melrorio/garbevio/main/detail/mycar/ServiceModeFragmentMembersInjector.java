package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;

/**
 * Assigns the fields directly with no checks, so whatever is passed, null included, is stored.
 */
public final class ServiceModeFragmentMembersInjector implements MembersInjector<ServiceModeFragment> {

    public static void injectPresenter(ServiceModeFragment instance, VehicleInfoViewModel presenter) {
        instance.presenter = presenter;
    }

    public static void injectViewModel(ServiceModeFragment instance, ServiceModeViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
