package com.melrorio.garbevio.main.unknownvalues;

import f.a_2;

public final class UnknownValuesFragment_MembersInjector implements a_2<UnknownValuesFragment> {

    /**
     * Writes the field directly, so it has to stay visible inside the package.
     */
    public static void injectViewModel(UnknownValuesFragment instance, UnknownValuesViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
