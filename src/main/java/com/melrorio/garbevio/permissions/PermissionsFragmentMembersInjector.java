/*
 * Assigns the fragment's view model from a provider. injectMembers takes one instance per call,
 * and injectViewModel assigns a given instance directly; either must run before handleExtras or
 * setupViewModels touch the field.
 */
package com.melrorio.garbevio.permissions;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PermissionsFragmentMembersInjector implements MembersInjector<PermissionsFragment> {

    private final Provider<PermissionsViewModel> viewModelProvider;

    public PermissionsFragmentMembersInjector(Provider<PermissionsViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(PermissionsFragment instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectViewModel(PermissionsFragment instance, PermissionsViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
