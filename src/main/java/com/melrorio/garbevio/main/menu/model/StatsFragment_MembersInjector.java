package com.melrorio.garbevio.main.menu.model;

import f.a_2;

public final class StatsFragment_MembersInjector implements a_2<StatsFragment> {

    /**
     * Writes the field directly, so it has to stay visible inside the package.
     */
    public static void injectViewModel(StatsFragment instance, StatsViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
