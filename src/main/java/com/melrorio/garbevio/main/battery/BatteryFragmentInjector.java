/*
 * Fills BatteryFragment's viewModel field from a Provider: injectMembers gets one BatteryViewModel
 * per call and passes it to injectViewModel, and the fragment then binds that field in
 * setupViewModels.
 */
package com.melrorio.garbevio.main.battery;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BatteryFragmentInjector
    implements MembersInjector<BatteryFragment> {
  private final Provider<BatteryViewModel> viewModelProvider;

  public BatteryFragmentInjector(Provider<BatteryViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(BatteryFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(BatteryFragment instance,
      BatteryViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
