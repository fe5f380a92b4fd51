/*
 * Supplies FuelFragment's two injected fields from Providers. injectMembers asks each provider
 * once per call, viewModel first and then callbacks, and the static helpers only assign the
 * fields, so they can also be called directly with ready objects.
 */
package com.melrorio.garbevio.main.fuel;

import com.melrorio.garbevio.main.ScaledValueViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FuelFragmentInjector
    implements MembersInjector<FuelFragment> {
  /**
   * Queried on each injectMembers call, so every injected fragment gets whatever instance the
   * provider returns at that moment.
   */
  private final Provider<FuelViewModel> viewModelProvider;

  private final Provider<ScaledValueViewModel> callbacksProvider;

  public FuelFragmentInjector(Provider<FuelViewModel> viewModelProvider,
      Provider<ScaledValueViewModel> callbacksProvider) {
    this.viewModelProvider = viewModelProvider;
    this.callbacksProvider = callbacksProvider;
  }

  @Override
  public void injectMembers(FuelFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectCallbacks(instance, callbacksProvider.get());
  }

  public static void injectViewModel(FuelFragment instance,
      FuelViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectCallbacks(FuelFragment instance,
      ScaledValueViewModel callbacks) {
    instance.callbacks = callbacks;
  }
}
