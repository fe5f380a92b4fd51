/*
 * Supplies UserSettings by handing a CarRepository to FeatureModule's createSettingsStore. The
 * factory stores only the module and the repository provider; the repository is resolved inside
 * get() on every call, and the static provideSettings does the module call and the null check.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.settings.UserSettings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsFactory2 implements Factory<UserSettings> {
  private final FeatureModule module;

  private final Provider<CarRepository> carRepositoryProvider;

  public SettingsFactory2(FeatureModule module, Provider<CarRepository> carRepositoryProvider) {
    this.module = module;
    this.carRepositoryProvider = carRepositoryProvider;
  }

  @Override
  public UserSettings get() {
    return provideSettings(module, carRepositoryProvider.get());
  }

  public static SettingsFactory2 create(FeatureModule module, Provider<CarRepository> carRepositoryProvider) {
    return new SettingsFactory2(module, carRepositoryProvider);
  }

  public static UserSettings provideSettings(FeatureModule instance, CarRepository carRepository) {
    // A null store from the module raises a NullPointerException here.
    return Preconditions.checkNotNull(instance.createSettingsStore(carRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
