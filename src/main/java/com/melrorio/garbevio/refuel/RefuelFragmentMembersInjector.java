package com.melrorio.garbevio.refuel;

import dagger.MembersInjector;

public final class RefuelFragmentMembersInjector implements MembersInjector<RefuelFragment> {
  /**
   * Writes the field directly, so viewModel must stay visible within this package.
   */
  public static void injectViewModel(RefuelFragment instance, RefuelViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
