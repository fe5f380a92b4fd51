/*
 * Dagger members injector for UnknownValuesFragment. Each injectMembers call takes an
 * UnknownValuesViewModel from the provider and assigns it to the fragment's viewModel field via
 * the static injectViewModel, which can also be called directly with a ready instance.
 */
package com.melrorio.garbevio.main.unknownvalues;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UnknownValuesFragment_MembersInjector implements MembersInjector<UnknownValuesFragment> {

    private final Provider<UnknownValuesViewModel> viewModelProvider;

    public UnknownValuesFragment_MembersInjector(Provider<UnknownValuesViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(UnknownValuesFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(UnknownValuesFragment instance, UnknownValuesViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
