package com.melrorio.garbevio.main.detail.location;

import dagger.MembersInjector;

public final class LocationFragmentInjector
        implements MembersInjector<LocationFragment> {
    /**
     * Sets the view model that LocationFragment reads in onResume and its map callbacks.
     */
    public static void injectViewModel(LocationFragment fragment, LocationViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
