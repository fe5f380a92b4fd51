package com.melrorio.garbevio.refuel;

import f.a_2;

public final class RefuelFragmentMembersInjector implements a_2<RefuelFragment> {
  /**
   * Writes the field directly, so viewModel must stay visible within this package.
   */
  public static void injectViewModel(RefuelFragment instance, RefuelViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
