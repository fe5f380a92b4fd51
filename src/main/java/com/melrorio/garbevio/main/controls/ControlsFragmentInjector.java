/*
 * Fills ControlsFragment's viewModel field: injectMembers fetches one ControlsViewModel from the
 * provider and passes it to the static injectViewModel, which assigns the field directly.
 */
package com.melrorio.garbevio.main.controls;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects fields into {@link ControlsFragment}.
 */
public final class ControlsFragmentInjector implements MembersInjector<ControlsFragment> {

    private final Provider<ControlsViewModel> controlsViewModelProvider;

    public ControlsFragmentInjector(Provider<ControlsViewModel> controlsViewModelProvider) {
        this.controlsViewModelProvider = controlsViewModelProvider;
    }

    @Override
    public void injectMembers(ControlsFragment instance) {
        // A new get() runs for each fragment injected, so whether fragments share an instance is
        // decided by the provider.
        injectViewModel(instance, controlsViewModelProvider.get());
    }

    /**
     * Injects ControlsViewModel instance to the ControlsFragment
     */
    public static void injectViewModel(
            ControlsFragment instance, ControlsViewModel controlsViewModel) {
        instance.viewModel = controlsViewModel;
    }
}
