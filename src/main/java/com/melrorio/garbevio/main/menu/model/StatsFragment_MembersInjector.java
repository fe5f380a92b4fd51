/*
 * Dagger members injector for StatsFragment. Each injectMembers call asks the provider for a
 * StatsViewModel and writes it into the fragment's protected viewModel field.
 */
package com.melrorio.garbevio.main.menu.model;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StatsFragment_MembersInjector implements MembersInjector<StatsFragment> {

    private final Provider<StatsViewModel> viewModelProvider;

    public StatsFragment_MembersInjector(Provider<StatsViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(StatsFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    /**
     * Static, so a ready view model can be assigned directly without going through the provider.
     */
    public static void injectViewModel(StatsFragment instance, StatsViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
