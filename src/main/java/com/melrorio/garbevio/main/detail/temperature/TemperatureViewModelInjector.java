package com.melrorio.garbevio.main.detail.temperature;

import dagger.MembersInjector;

public final class TemperatureViewModelInjector implements MembersInjector<TemperatureFragment> {

    public static void injectViewModel(final TemperatureFragment fragment, final TemperatureViewModel instance) {
        // Assigns directly; the fragment field must stay visible to this package.
        fragment.viewModel = instance;
    }
}
