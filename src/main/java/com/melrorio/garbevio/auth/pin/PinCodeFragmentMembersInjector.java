/*
 * Supplies PinCodeFragment's view model: injectMembers gets a PinViewModel from the provider and
 * passes it to the static setter.
 */
package com.melrorio.garbevio.auth.pin;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PinCodeFragmentMembersInjector implements MembersInjector<PinCodeFragment> {
    private final Provider<PinViewModel> pinViewModelProvider;

    public PinCodeFragmentMembersInjector(Provider<PinViewModel> pinViewModelProvider) {
        this.pinViewModelProvider = pinViewModelProvider;
    }

    @Override
    public void injectMembers(PinCodeFragment instance) {
        injectPinViewModel(instance, pinViewModelProvider.get());
    }

    /**
     * onAttach dereferences this field right after super.onAttach, so it must be set by then.
     */
    public static void injectPinViewModel(PinCodeFragment instance, PinViewModel pinViewModel) {
        instance.pinViewModel = pinViewModel;
    }
}
