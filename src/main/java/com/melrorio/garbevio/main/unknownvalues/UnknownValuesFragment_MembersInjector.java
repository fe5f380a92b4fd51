package com.melrorio.garbevio.main.unknownvalues;

import dagger.MembersInjector;

public final class UnknownValuesFragment_MembersInjector implements MembersInjector<UnknownValuesFragment> {

    /**
     * Writes the field directly, so it has to stay visible inside the package.
     */
    public static void injectViewModel(UnknownValuesFragment instance, UnknownValuesViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
