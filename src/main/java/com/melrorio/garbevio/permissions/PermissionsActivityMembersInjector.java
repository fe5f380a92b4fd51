/*
 * Sets the activity's navigator field from a provider. injectMembers asks the provider for one
 * instance per call, and the static injectNavigator lets a caller assign a navigator it already
 * has.
 */
package com.melrorio.garbevio.permissions;

import com.melrorio.garbevio.common.activity.FragmentNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PermissionsActivityMembersInjector implements MembersInjector<PermissionsActivity> {

    private final Provider<FragmentNavigator> navigatorProvider;

    public PermissionsActivityMembersInjector(Provider<FragmentNavigator> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(PermissionsActivity instance) {
        injectNavigator(instance, navigatorProvider.get());
    }

    public static void injectNavigator (PermissionsActivity instance, FragmentNavigator navigator) {
        instance.navigator = navigator;
    }
}
