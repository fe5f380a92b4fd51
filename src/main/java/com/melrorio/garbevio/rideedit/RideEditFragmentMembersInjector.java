package com.melrorio.garbevio.rideedit;

import f.a_2;

public final class RideEditFragmentMembersInjector implements a_2<RideEditFragment> {

    /**
     * Writes the field directly, so the field must stay visible within this package.
     */
    public static void injectViewModel(RideEditFragment instance, RideEditViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
