/*
 * Supplies CreatePinActivity's FragmentNavigator: injectMembers takes one from the provider, and
 * the static setter writes it into the activity's field.
 */
package com.melrorio.garbevio.auth.pin;

import dagger.MembersInjector;

import com.melrorio.garbevio.common.activity.FragmentNavigator;
import javax.inject.Provider;

public final class CreatePinActivityMembersInjector implements MembersInjector<CreatePinActivity> {
    private final Provider<FragmentNavigator> fragmentNavigatorProvider;

    public CreatePinActivityMembersInjector(Provider<FragmentNavigator> fragmentNavigatorProvider) {
        this.fragmentNavigatorProvider = fragmentNavigatorProvider;
    }

    @Override
    public void injectMembers(CreatePinActivity instance) {
        // The field must be set before onCreate reaches the addFragmentIfAbsent call, which
        // dereferences it.
        injectFragmentNavigator(instance, fragmentNavigatorProvider.get());
    }

    public static void injectFragmentNavigator(CreatePinActivity instance, FragmentNavigator fragmentNavigator) {
        instance.fragmentNavigator = fragmentNavigator;
    }
}
