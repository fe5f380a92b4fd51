package com.melrorio.garbevio.main.detail.temperature;

import f.a_2;

public final class TemperatureViewModelInjector implements a_2<TemperatureFragment> {

    public static void injectViewModel(final TemperatureFragment fragment, final TemperatureViewModel instance) {
        // Assigns directly; the fragment field must stay visible to this package.
        fragment.viewModel = instance;
    }
}
