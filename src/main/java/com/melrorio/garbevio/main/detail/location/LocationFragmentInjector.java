/*
 * A Dagger members injector that fills the fragment's view model field: injectMembers takes a view
 * model from the provider and assigns it through the static helper, which can also be called
 * directly.
 */
package com.melrorio.garbevio.main.detail.location;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationFragmentInjector
        implements MembersInjector<LocationFragment> {
    private final Provider<LocationViewModel> viewModelProvider;

    public LocationFragmentInjector(Provider<LocationViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(LocationFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(LocationFragment fragment, LocationViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
