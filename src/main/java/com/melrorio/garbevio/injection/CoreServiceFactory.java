/*
 * Supplies a CarSelectionRepository by passing a CarRepository to FeatureModule's
 * createSignalSource, taking that repository from its provider on each get(). The static create
 * builds the factory, and the static provideCoreService holds the module call and the null check,
 * so it can be used without a factory instance.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.ui.CarSelectionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreServiceFactory implements Factory<CarSelectionRepository> {
  private final FeatureModule module;

  private final Provider<CarRepository> carRepositoryProvider;

  public CoreServiceFactory(FeatureModule module, Provider<CarRepository> carRepositoryProvider) {
    this.module = module;
    this.carRepositoryProvider = carRepositoryProvider;
  }

  @Override
  public CarSelectionRepository get() {
    return provideCoreService(module, carRepositoryProvider.get());
  }

  public static CoreServiceFactory create(FeatureModule module, Provider<CarRepository> carRepositoryProvider) {
    return new CoreServiceFactory(module, carRepositoryProvider);
  }

  public static CarSelectionRepository provideCoreService(FeatureModule instance, CarRepository carRepository) {
    // If createSignalSource returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.createSignalSource(carRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
