/*
 * Supplies a BoxApi from AppModule's provideRouteSession, which needs both a CarApi and a
 * CarRepository, each from its own provider. get() resolves both on every call and passes them to
 * the static provideRepository, which rejects a null result.
 */
package com.melrorio.garbevio.injection;

import app.car.CarApi;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.data.repository.CarRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RepositoryFactory implements Factory<BoxApi> {
  private final AppModule module;

  /**
   * Provider of the CarApi passed as provideRouteSession's first argument.
   */
  private final Provider<CarApi> databaseProvider;

  private final Provider<CarRepository> carRepositoryProvider;

  public RepositoryFactory(AppModule module, Provider<CarApi> databaseProvider,
      Provider<CarRepository> carRepositoryProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
    this.carRepositoryProvider = carRepositoryProvider;
  }

  @Override
  public BoxApi get() {
    // Java evaluates arguments left to right, so the CarApi provider is asked before the
    // CarRepository provider; if the first throws, the second is never called.
    return provideRepository(module, databaseProvider.get(), carRepositoryProvider.get());
  }

  public static RepositoryFactory create(AppModule module, Provider<CarApi> databaseProvider,
      Provider<CarRepository> carRepositoryProvider) {
    return new RepositoryFactory(module, databaseProvider, carRepositoryProvider);
  }

  public static BoxApi provideRepository(AppModule instance, CarApi database, CarRepository carRepository) {
    return Preconditions.checkNotNull(instance.provideRouteSession(database, carRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
