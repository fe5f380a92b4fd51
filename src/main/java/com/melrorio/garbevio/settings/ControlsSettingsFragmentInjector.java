package com.melrorio.garbevio.settings;

import dagger.MembersInjector;

public final class ControlsSettingsFragmentInjector implements MembersInjector<ControlsSettingsFragment> {
  /**
   * Writes the protected field directly, so viewModel must stay visible in this package.
   */
  public static void injectViewModel(ControlsSettingsFragment instance,
      ControlsSettingsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
