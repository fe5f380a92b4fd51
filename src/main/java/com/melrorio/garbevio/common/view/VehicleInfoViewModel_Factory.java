/*
 * Builds VehicleInfoViewModel instances for Dagger. get pulls a value from each of the three
 * providers and passes them to newInstance, which calls the constructor, so each get call yields a
 * new view model. create wraps three providers in a new factory.
 */
package com.melrorio.garbevio.common.view;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.ui.CarSelectionRepository;
import com.melrorio.garbevio.settings.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleInfoViewModel_Factory implements Factory<VehicleInfoViewModel> {
  private final Provider<UserSettings> settingsProvider;

  private final Provider<ActionHandler> preferenceProvider;

  private final Provider<CarSelectionRepository> repositoryProvider;

  public VehicleInfoViewModel_Factory(Provider<UserSettings> settingsProvider,
      Provider<ActionHandler> preferenceProvider,
      Provider<CarSelectionRepository> repositoryProvider) {
    this.settingsProvider = settingsProvider;
    this.preferenceProvider = preferenceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VehicleInfoViewModel get() {
    // The providers are queried on every call, in constructor argument order.
    return newInstance(settingsProvider.get(), preferenceProvider.get(), repositoryProvider.get());
  }

  public static VehicleInfoViewModel_Factory create(Provider<UserSettings> settingsProvider,
      Provider<ActionHandler> preferenceProvider,
      Provider<CarSelectionRepository> repositoryProvider) {
    return new VehicleInfoViewModel_Factory(settingsProvider, preferenceProvider, repositoryProvider);
  }

  public static VehicleInfoViewModel newInstance(UserSettings settings,
      ActionHandler preference, CarSelectionRepository repository) {
    return new VehicleInfoViewModel(settings, preference, repository);
  }
}
