package com.melrorio.garbevio.permissions;

import dagger.MembersInjector;

public final class PermissionsFragmentMembersInjector implements MembersInjector<PermissionsFragment> {

    /**
     * Writes the field directly, so the field must stay visible within this package.
     */
    public static void injectViewModel(PermissionsFragment instance, PermissionsViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
