package com.melrorio.garbevio.main.more;

import dagger.MembersInjector;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {

    /**
     * Writes the field directly, so it has to stay visible inside the package.
     */
    public static void injectViewModel(MoreFragment instance, MoreViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
