/*
 * Fills CreatePinFragment's view model field: injectMembers takes a CreatePinViewModel from the
 * provider and passes it to the static setter.
 */
package com.melrorio.garbevio.auth.pin;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CreatePinFragmentMembersInjector implements MembersInjector<CreatePinFragment> {
    private final Provider<CreatePinViewModel> createPinViewModelProvider;

    public CreatePinFragmentMembersInjector(Provider<CreatePinViewModel> createPinViewModelProvider) {
        this.createPinViewModelProvider = createPinViewModelProvider;
    }

    @Override
    public void injectMembers(CreatePinFragment instance) {
        injectCreatePinViewModel(instance, createPinViewModelProvider.get());
    }

    /**
     * handleExtras and setupViewModels both dereference this field, so it must be set before
     * either runs.
     */
    public static void injectCreatePinViewModel(CreatePinFragment instance, CreatePinViewModel createPinViewModel) {
        instance.createPinViewModel = createPinViewModel;
    }
}
