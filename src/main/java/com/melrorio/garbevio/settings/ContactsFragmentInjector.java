/*
 * Dagger members injector: injectMembers takes a ContactsViewModel from the provider and stores it
 * in the fragment through the static helper.
 */
package com.melrorio.garbevio.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContactsFragmentInjector implements MembersInjector<ContactsFragment> {
  private final Provider<ContactsViewModel> viewModelProvider;

  public ContactsFragmentInjector(Provider<ContactsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ContactsFragment instance, ContactsViewModel viewModel) {
    // Writes the protected field directly, which the shared package allows.
    instance.viewModel = viewModel;
  }
}
