package com.melrorio.garbevio.permissions;

import com.melrorio.garbevio.common.activity.FragmentNavigator;

import dagger.MembersInjector;

public final class PermissionsActivityMembersInjector implements MembersInjector<PermissionsActivity> {

    /**
     * Writes the field directly, so the field must stay visible within this package.
     */
    public static void injectNavigator (PermissionsActivity instance, FragmentNavigator navigator) {
        instance.navigator = navigator;
    }
}
