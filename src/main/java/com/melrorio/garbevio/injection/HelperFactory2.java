package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.core.repository.CarRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Two CarRepository types meet here and share a simple name, so one stays fully qualified: the
 * imported core.repository type is the input and the repository type is the output.
 */
public final class HelperFactory2 implements Factory<com.melrorio.garbevio.repository.CarRepository> {
  private final FeatureModule module;

  private final Provider<CarRepository> carRepositoryProvider;

  public HelperFactory2(FeatureModule module, Provider<CarRepository> carRepositoryProvider) {
    this.module = module;
    this.carRepositoryProvider = carRepositoryProvider;
  }

  @Override
  public com.melrorio.garbevio.repository.CarRepository get() {
    return provideHelper(module, carRepositoryProvider.get());
  }

  public static HelperFactory2 create(FeatureModule module, Provider<CarRepository> carRepositoryProvider) {
    return new HelperFactory2(module, carRepositoryProvider);
  }

  public static com.melrorio.garbevio.repository.CarRepository provideHelper(FeatureModule instance,
      CarRepository carRepository) {
    // A null from createGpsSource throws NullPointerException.
    return Preconditions.checkNotNull(instance.createGpsSource(carRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
