package com.melrorio.garbevio.auth.pin;

import dagger.MembersInjector;

import com.melrorio.garbevio.common.activity.FragmentNavigator;

public final class CreatePinActivityMembersInjector implements MembersInjector<CreatePinActivity> {
    /**
     * Writes the field directly, so fragmentNavigator must stay non-private and reachable from
     * this package.
     */
    public static void injectFragmentNavigator(CreatePinActivity instance, FragmentNavigator fragmentNavigator) {
        instance.fragmentNavigator = fragmentNavigator;
    }
}
