package com.melrorio.garbevio.rideedit;

import dagger.MembersInjector;

public final class RideEditFragmentMembersInjector implements MembersInjector<RideEditFragment> {

    /**
     * Writes the field directly, so the field must stay visible within this package.
     */
    public static void injectViewModel(RideEditFragment instance, RideEditViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
