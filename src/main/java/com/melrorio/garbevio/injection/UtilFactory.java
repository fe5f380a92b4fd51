/*
 * Supplies a StateObservable by passing a CarRepository, resolved from its provider on every
 * get(), to AppModule's provideStopwatch. The static create and provideUtil let callers build the
 * factory, or obtain an instance directly without going through get().
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.util.StateObservable;
import com.melrorio.garbevio.data.repository.CarRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UtilFactory implements Factory<StateObservable> {
  private final AppModule module;

  private final Provider<CarRepository> carRepositoryProvider;

  public UtilFactory(AppModule module, Provider<CarRepository> carRepositoryProvider) {
    this.module = module;
    this.carRepositoryProvider = carRepositoryProvider;
  }

  @Override
  public StateObservable get() {
    return provideUtil(module, carRepositoryProvider.get());
  }

  public static UtilFactory create(AppModule module, Provider<CarRepository> carRepositoryProvider) {
    return new UtilFactory(module, carRepositoryProvider);
  }

  public static StateObservable provideUtil(AppModule instance, CarRepository carRepository) {
    // checkNotNull throws a NullPointerException with this message when provideStopwatch returns
    // null.
    return Preconditions.checkNotNull(instance.provideStopwatch(carRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
