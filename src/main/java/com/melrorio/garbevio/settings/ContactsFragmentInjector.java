package com.melrorio.garbevio.settings;

import dagger.MembersInjector;

public final class ContactsFragmentInjector implements MembersInjector<ContactsFragment> {
  /**
   * Writes the protected field directly, so viewModel must stay visible in this package.
   */
  public static void injectViewModel(ContactsFragment instance, ContactsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
