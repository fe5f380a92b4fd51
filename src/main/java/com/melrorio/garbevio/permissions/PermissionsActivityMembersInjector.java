package com.melrorio.garbevio.permissions;

import com.melrorio.garbevio.common.activity.FragmentNavigator;

import f.a_2;

public final class PermissionsActivityMembersInjector implements a_2<PermissionsActivity> {

    /**
     * Writes the field directly, so the field must stay visible within this package.
     */
    public static void injectNavigator (PermissionsActivity instance, FragmentNavigator navigator) {
        instance.navigator = navigator;
    }
}
