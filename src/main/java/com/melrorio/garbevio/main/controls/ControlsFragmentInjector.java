package com.melrorio.garbevio.main.controls;

import dagger.MembersInjector;

/**
 * Injects fields into {@link ControlsFragment}.
 */
public final class ControlsFragmentInjector implements MembersInjector<ControlsFragment> {

    /**
     * Injects ControlsViewModel instance to the ControlsFragment
     */
    public static void injectViewModel(
            ControlsFragment instance, ControlsViewModel controlsViewModel) {
        // Must run before onRequestResult or setupViewModels, which use this field unchecked.
        instance.viewModel = controlsViewModel;
    }
}
