package com.melrorio.garbevio.main.detail.location;

import f.a_2;

public final class LocationFragmentInjector
        implements a_2<LocationFragment> {
    /**
     * Sets the view model that LocationFragment reads in onResume and its map callbacks.
     */
    public static void injectViewModel(LocationFragment fragment, LocationViewModel viewModel) {
        fragment.viewModel = viewModel;
    }
}
