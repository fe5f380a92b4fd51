/*
 * Supplies a HistoryDataProvider by giving AppModule's provideScreenPresenter a CarRepository
 * resolved from its provider on each get(). create and the constructor only store the module and
 * the provider; all the work happens in get(), through the static provideMainNavigator.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.main.history.HistoryDataProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MainNavigatorFactory implements Factory<HistoryDataProvider> {
  private final AppModule module;

  private final Provider<CarRepository> carRepositoryProvider;

  public MainNavigatorFactory(AppModule module, Provider<CarRepository> carRepositoryProvider) {
    this.module = module;
    this.carRepositoryProvider = carRepositoryProvider;
  }

  @Override
  public HistoryDataProvider get() {
    // Each call reads the provider again, so the CarRepository used is whatever that provider
    // returns at this moment.
    return provideMainNavigator(module, carRepositoryProvider.get());
  }

  public static MainNavigatorFactory create(AppModule module,
      Provider<CarRepository> carRepositoryProvider) {
    return new MainNavigatorFactory(module, carRepositoryProvider);
  }

  public static HistoryDataProvider provideMainNavigator(AppModule instance, CarRepository carRepository) {
    return Preconditions.checkNotNull(instance.provideScreenPresenter(carRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
