package com.melrorio.garbevio.permissions;

import f.a_2;

public final class PermissionsFragmentMembersInjector implements a_2<PermissionsFragment> {

    /**
     * Writes the field directly, so the field must stay visible within this package.
     */
    public static void injectViewModel(PermissionsFragment instance, PermissionsViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
