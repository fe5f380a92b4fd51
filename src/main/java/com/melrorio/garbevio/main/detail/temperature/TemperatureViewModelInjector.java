/*
 * Dagger members injector for TemperatureFragment: injectMembers takes a TemperatureViewModel from
 * the provider and writes it straight into the fragment's protected viewModel field, which works
 * because both classes share this package.
 */
package com.melrorio.garbevio.main.detail.temperature;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TemperatureViewModelInjector implements MembersInjector<TemperatureFragment> {

    private final Provider<TemperatureViewModel> instanceProvider;

    public TemperatureViewModelInjector(Provider<TemperatureViewModel> instanceProvider) {
        this.instanceProvider = instanceProvider;
    }

    @Override
    public void injectMembers(TemperatureFragment instance) {
        injectViewModel(instance, instanceProvider.get());
    }

    public static void injectViewModel(final TemperatureFragment fragment, final TemperatureViewModel instance) {
        fragment.viewModel = instance;
    }
}
