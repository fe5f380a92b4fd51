package com.melrorio.garbevio.main;

import f.a_2;

/**
 * Injects fields into {@link UnsupportedVersionFragment}.
 */
public final class UnsupportedVersionFragmentInjector
        implements a_2<UnsupportedVersionFragment> {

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
