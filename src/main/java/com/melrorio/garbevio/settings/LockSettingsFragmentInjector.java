package com.melrorio.garbevio.settings;

import dagger.MembersInjector;

public final class LockSettingsFragmentInjector implements MembersInjector<LockSettingsFragment> {
  /**
   * Writes the protected field directly, so viewModel must stay visible in this package.
   */
  public static void injectViewModel(LockSettingsFragment instance, LockSettingsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
