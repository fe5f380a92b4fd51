package com.melrorio.garbevio.settings;

import dagger.MembersInjector;

public final class AboutFragmentInjector implements MembersInjector<AboutFragment> {
  /**
   * Writes the protected field directly, so viewModel must stay visible in this package.
   */
  public static void injectViewModel(AboutFragment instance, AboutViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
