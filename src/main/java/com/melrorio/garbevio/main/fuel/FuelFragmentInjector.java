package com.melrorio.garbevio.main.fuel;

import com.melrorio.garbevio.main.ScaledValueViewModel;

import dagger.MembersInjector;

/**
 * Field setters for the two members FuelFragment binds. Each writes straight into the protected
 * field without checks.
 */
public final class FuelFragmentInjector
    implements MembersInjector<FuelFragment> {
  public static void injectViewModel(FuelFragment instance,
      FuelViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectCallbacks(FuelFragment instance,
      ScaledValueViewModel callbacks) {
    instance.callbacks = callbacks;
  }
}
