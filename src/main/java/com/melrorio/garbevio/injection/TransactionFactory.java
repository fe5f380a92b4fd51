/*
 * Supplies a RideService from FeatureModule's createVehicleStatus, which takes a CarRepository and
 * a CarSelectionRepository. Both come from providers that are resolved on every get().
 * CoreServiceFactory is one shown factory that yields a CarSelectionRepository, and it builds one
 * from a CarRepository.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.realtime.RideService;
import com.melrorio.garbevio.ui.CarSelectionRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TransactionFactory implements Factory<RideService> {
  private final FeatureModule module;

  private final Provider<CarRepository> carRepositoryProvider;

  /**
   * Provider of the CarSelectionRepository given to createVehicleStatus as its second argument.
   */
  private final Provider<CarSelectionRepository> coreServiceProvider;

  public TransactionFactory(FeatureModule module, Provider<CarRepository> carRepositoryProvider,
      Provider<CarSelectionRepository> coreServiceProvider) {
    this.module = module;
    this.carRepositoryProvider = carRepositoryProvider;
    this.coreServiceProvider = coreServiceProvider;
  }

  @Override
  public RideService get() {
    // Arguments are evaluated left to right, so the CarRepository is fetched before the
    // CarSelectionRepository; if the first provider throws, the second is never asked.
    return provideTransaction(module, carRepositoryProvider.get(), coreServiceProvider.get());
  }

  public static TransactionFactory create(FeatureModule module,
      Provider<CarRepository> carRepositoryProvider, Provider<CarSelectionRepository> coreServiceProvider) {
    return new TransactionFactory(module, carRepositoryProvider, coreServiceProvider);
  }

  public static RideService provideTransaction(FeatureModule instance, CarRepository carRepository,
      CarSelectionRepository coreService) {
    // A null RideService from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.createVehicleStatus(carRepository, coreService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
