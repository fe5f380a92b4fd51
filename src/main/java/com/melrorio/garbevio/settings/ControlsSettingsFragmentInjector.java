/*
 * Dagger members injector for ControlsSettingsFragment that copies a view model from its provider
 * into the fragment's protected field. It uses the static helper, which can also be called with an
 * existing instance.
 */
package com.melrorio.garbevio.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ControlsSettingsFragmentInjector implements MembersInjector<ControlsSettingsFragment> {
  private final Provider<ControlsSettingsViewModel> viewModelProvider;

  public ControlsSettingsFragmentInjector(Provider<ControlsSettingsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(ControlsSettingsFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ControlsSettingsFragment instance,
      ControlsSettingsViewModel viewModel) {
    // Compiles because of same-package access.
    instance.viewModel = viewModel;
  }
}
