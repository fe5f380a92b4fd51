/*
 * Dagger members injector for ServiceModeFragment: injectMembers takes one instance from each
 * provider and assigns it to the fragment's protected fields, presenter first and viewModel
 * second. The static inject methods assign a given instance without using the providers.
 */
package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceModeFragmentMembersInjector implements MembersInjector<ServiceModeFragment> {

    /**
     * Whether get() returns a new instance or a shared one depends on how the binding is scoped.
     */
    private final Provider<VehicleInfoViewModel> presenterProvider;

    private final Provider<ServiceModeViewModel> viewModelProvider;

    public ServiceModeFragmentMembersInjector(Provider<VehicleInfoViewModel> presenterProvider,
        Provider<ServiceModeViewModel> viewModelProvider) {
        this.presenterProvider = presenterProvider;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(ServiceModeFragment instance) {
        injectPresenter(instance, presenterProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectPresenter(ServiceModeFragment instance, VehicleInfoViewModel presenter) {
        instance.presenter = presenter;
    }

    public static void injectViewModel(ServiceModeFragment instance, ServiceModeViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
