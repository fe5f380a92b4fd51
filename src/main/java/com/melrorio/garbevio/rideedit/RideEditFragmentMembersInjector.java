/*
 * Assigns the ride edit fragment's view model from a provider, one instance per injectMembers
 * call. injectViewModel sets a given instance directly, and handleExtras needs it set first.
 */
package com.melrorio.garbevio.rideedit;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RideEditFragmentMembersInjector implements MembersInjector<RideEditFragment> {

    private final Provider<RideEditViewModel> viewModelProvider;

    public RideEditFragmentMembersInjector(Provider<RideEditViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(RideEditFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(RideEditFragment instance, RideEditViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
