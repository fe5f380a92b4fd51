/*
 * Supplies an AccountRepository for injection by handing a CarRepository to FeatureModule's
 * createGpsSource. get() pulls the CarRepository from its provider on every call and delegates to
 * the static provideHelper, which can also be called directly with a module and a repository in
 * hand.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The imported data.repository CarRepository is the input and the AccountRepository built around
 * it is the output.
 */
public final class HelperFactory2 implements Factory<AccountRepository> {
  private final FeatureModule module;

  private final Provider<CarRepository> carRepositoryProvider;

  public HelperFactory2(FeatureModule module, Provider<CarRepository> carRepositoryProvider) {
    this.module = module;
    this.carRepositoryProvider = carRepositoryProvider;
  }

  @Override
  public AccountRepository get() {
    return provideHelper(module, carRepositoryProvider.get());
  }

  public static HelperFactory2 create(FeatureModule module, Provider<CarRepository> carRepositoryProvider) {
    return new HelperFactory2(module, carRepositoryProvider);
  }

  public static AccountRepository provideHelper(FeatureModule instance,
      CarRepository carRepository) {
    // The module method's result passes through checkNotNull, so a null becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createGpsSource(carRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
