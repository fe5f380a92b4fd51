package com.melrorio.garbevio.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that sets SettingsFragment.viewModel from its provider, through
 * injectMembers or the static helper.
 */
public final class SettingsFragmentInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsViewModel> viewModelProvider;

  public SettingsFragmentInjector(Provider<SettingsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(SettingsFragment instance, SettingsViewModel viewModel) {
    // Works through same-package access to the protected field.
    instance.viewModel = viewModel;
  }
}
