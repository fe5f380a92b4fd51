/*
 * Dagger members injector for MoreFragment. Each injectMembers call takes a MoreViewModel from the
 * provider and stores it in the fragment's viewModel field through the static injectViewModel.
 */
package com.melrorio.garbevio.main.more;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MoreFragment_MembersInjector implements MembersInjector<MoreFragment> {

    private final Provider<MoreViewModel> viewModelProvider;

    public MoreFragment_MembersInjector(Provider<MoreViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(MoreFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(MoreFragment instance, MoreViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
