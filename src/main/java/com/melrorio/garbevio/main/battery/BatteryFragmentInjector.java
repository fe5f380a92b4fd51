package com.melrorio.garbevio.main.battery;

import dagger.MembersInjector;

public final class BatteryFragmentInjector
    implements MembersInjector<BatteryFragment> {
  /**
   * Writes the protected field directly. setupViewModels binds whatever is in it, including null
   * if injection has not run.
   */
  public static void injectViewModel(BatteryFragment instance,
      BatteryViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
