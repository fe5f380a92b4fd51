package com.melrorio.garbevio.settings;

import dagger.MembersInjector;

public final class AutoconnectSettingsFragmentInjector implements MembersInjector<AutoconnectSettingsFragment> {
  /**
   * Writes the protected field directly, so viewModel must stay visible in this package.
   */
  public static void injectViewModel(AutoconnectSettingsFragment instance,
      AutoconnectSettingsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
