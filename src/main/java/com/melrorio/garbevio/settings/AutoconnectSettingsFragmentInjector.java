/*
 * Dagger members injector that assigns AutoconnectSettingsFragment.viewModel from its provider. It
 * does this either through injectMembers or through the static helper, when an instance is already
 * in hand.
 */
package com.melrorio.garbevio.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AutoconnectSettingsFragmentInjector implements MembersInjector<AutoconnectSettingsFragment> {
  private final Provider<AutoconnectSettingsViewModel> viewModelProvider;

  public AutoconnectSettingsFragmentInjector(Provider<AutoconnectSettingsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(AutoconnectSettingsFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AutoconnectSettingsFragment instance,
      AutoconnectSettingsViewModel viewModel) {
    // Same-package access to the protected field is what lets this assignment compile.
    instance.viewModel = viewModel;
  }
}
