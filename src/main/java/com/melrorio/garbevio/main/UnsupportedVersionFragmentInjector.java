/*
 * Fills the fragment's viewModel field from a provider: injectMembers asks the provider for a
 * MainViewModel and passes it to the static injectMainViewModel, which writes the field directly.
 */
package com.melrorio.garbevio.main;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects fields into {@link UnsupportedVersionFragment}.
 */
public final class UnsupportedVersionFragmentInjector
        implements MembersInjector<UnsupportedVersionFragment> {

    private final Provider<MainViewModel> mainViewModelProvider;

    public UnsupportedVersionFragmentInjector(Provider<MainViewModel> mainViewModelProvider) {
        this.mainViewModelProvider = mainViewModelProvider;
    }

    @Override
    public void injectMembers(UnsupportedVersionFragment instance) {
        // A separate get() runs for each fragment injected, so each receives whatever instance the
        // provider returns at that moment.
        injectMainViewModel(instance, mainViewModelProvider.get());
    }

    /**
     * Injects the MainViewModel instance into the UnsupportedVersionFragment
     */
    public static void injectMainViewModel(
            UnsupportedVersionFragment instance, MainViewModel mainViewModel) {
        instance.viewModel = mainViewModel;
    }
}
