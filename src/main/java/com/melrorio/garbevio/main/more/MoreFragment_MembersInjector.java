package com.melrorio.garbevio.main.more;

import f.a_2;

public final class MoreFragment_MembersInjector implements a_2<MoreFragment> {

    /**
     * Writes the field directly, so it has to stay visible inside the package.
     */
    public static void injectViewModel(MoreFragment instance, MoreViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
