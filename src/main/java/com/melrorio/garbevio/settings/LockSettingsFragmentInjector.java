/*
 * Dagger members injector: each injectMembers call takes a LockSettingsViewModel from the provider
 * and writes it into the fragment.
 */
package com.melrorio.garbevio.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LockSettingsFragmentInjector implements MembersInjector<LockSettingsFragment> {
  private final Provider<LockSettingsViewModel> viewModelProvider;

  public LockSettingsFragmentInjector(Provider<LockSettingsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(LockSettingsFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LockSettingsFragment instance, LockSettingsViewModel viewModel) {
    // The protected field is reachable here because both classes share a package.
    instance.viewModel = viewModel;
  }
}
