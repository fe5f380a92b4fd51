package com.melrorio.garbevio.auth.pin;

import dagger.MembersInjector;

public final class PinCodeFragmentMembersInjector implements MembersInjector<PinCodeFragment> {
    /**
     * Writes the field directly, so pinViewModel must stay non-private and reachable from this
     * package.
     */
    public static void injectPinViewModel(PinCodeFragment instance, PinViewModel pinViewModel) {
        instance.pinViewModel = pinViewModel;
    }
}
