package com.melrorio.garbevio.auth.pin;

import dagger.MembersInjector;

public final class CreatePinFragmentMembersInjector implements MembersInjector<CreatePinFragment> {
    /**
     * Writes the field directly, so createPinViewModel must stay non-private and reachable from
     * this package.
     */
    public static void injectCreatePinViewModel(CreatePinFragment instance, CreatePinViewModel createPinViewModel) {
        instance.createPinViewModel = createPinViewModel;
    }
}
