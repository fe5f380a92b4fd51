/*
 * Dagger Factory for FuelInfoSource. get() reads a CarRepository from its provider and passes it
 * through the static proxy to AppModule.provideMapPresenter, which wraps it in a new
 * FuelInfoSourceImpl. A null return is rejected.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.main.fuel2.FuelInfoSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapPresenterFactory implements Factory<FuelInfoSource> {
  private final AppModule module;

  private final Provider<CarRepository> sessionProvider;

  public MapPresenterFactory(AppModule module, Provider<CarRepository> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  public static MapPresenterFactory create(AppModule module,
      Provider<CarRepository> sessionProvider) {
    return new MapPresenterFactory(module, sessionProvider);
  }

  public static FuelInfoSource proxyProvideMapPresenter(AppModule instance, CarRepository session) {
    // Throws NullPointerException with this message if provideMapPresenter returns null.
    return Preconditions.checkNotNull(instance.provideMapPresenter(session), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FuelInfoSource get() {
    return proxyProvideMapPresenter(module, sessionProvider.get());
  }
}
