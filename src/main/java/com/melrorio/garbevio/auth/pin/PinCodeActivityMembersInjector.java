/*
 * Sets PinCodeActivity's ActionHandler: injectMembers takes one from the provider, and the static
 * setter assigns the package-visible field.
 */
package com.melrorio.garbevio.auth.pin;

import dagger.MembersInjector;

import com.melrorio.garbevio.common.util.ActionHandler;
import javax.inject.Provider;

public final class PinCodeActivityMembersInjector implements MembersInjector<PinCodeActivity> {
    private final Provider<ActionHandler> pinControllerProvider;

    public PinCodeActivityMembersInjector(Provider<ActionHandler> pinControllerProvider) {
        this.pinControllerProvider = pinControllerProvider;
    }

    @Override
    public void injectMembers(PinCodeActivity instance) {
        injectPinController(instance, pinControllerProvider.get());
    }

    /**
     * onBackPressed calls this handler in result mode, so it must be set before back can be
     * pressed.
     */
    public static void injectPinController(PinCodeActivity instance, ActionHandler pinController) {
        instance.pinController = pinController;
    }
}
