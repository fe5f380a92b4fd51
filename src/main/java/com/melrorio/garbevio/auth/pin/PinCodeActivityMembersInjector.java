package com.melrorio.garbevio.auth.pin;

import dagger.MembersInjector;

import com.melrorio.garbevio.common.util.ActionHandler;

public final class PinCodeActivityMembersInjector implements MembersInjector<PinCodeActivity> {
    /**
     * Writes the field directly, so pinController must stay non-private and reachable from this
     * package.
     */
    public static void injectPinController(PinCodeActivity instance, ActionHandler pinController) {
        instance.pinController = pinController;
    }
}
