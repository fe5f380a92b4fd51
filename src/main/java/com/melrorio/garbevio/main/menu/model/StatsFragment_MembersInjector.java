package com.melrorio.garbevio.main.menu.model;

import dagger.MembersInjector;

public final class StatsFragment_MembersInjector implements MembersInjector<StatsFragment> {

    /**
     * Writes the field directly, so it has to stay visible inside the package.
     */
    public static void injectViewModel(StatsFragment instance, StatsViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
