package com.melrorio.garbevio.main;

import dagger.MembersInjector;

/**
 * Injects fields into {@link UnsupportedVersionFragment}.
 */
public final class UnsupportedVersionFragmentInjector
        implements MembersInjector<UnsupportedVersionFragment> {

    /**
     * Injects the MainViewModel instance into the UnsupportedVersionFragment
     */
    public static void injectMainViewModel(
            UnsupportedVersionFragment instance, MainViewModel mainViewModel) {
        // Plain field assignment; any earlier value is replaced and a null view model is stored
        // unchecked.
        instance.viewModel = mainViewModel;
    }
}
