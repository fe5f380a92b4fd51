/*
 * Builds nothing itself: it defers to the module and only guards against a null result, which
 * throws NullPointerException with the message in provideManager.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.realtime.CarDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a CarDataSource by passing a CarRepository from the provider to
 * AppModule.provideVehicleLink.
 */
public final class ManagerFactory implements Factory<CarDataSource> {
  private final AppModule module;

  /**
   * Stored at construction but not read until get(), so no CarRepository is resolved while the
   * factory is being wired.
   */
  private final Provider<CarRepository> repositoryProvider;

  public ManagerFactory(AppModule module, Provider<CarRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static ManagerFactory create(AppModule module,
      Provider<CarRepository> repositoryProvider) {
    return new ManagerFactory(module, repositoryProvider);
  }

  public static CarDataSource provideManager(AppModule instance, CarRepository repository) {
    // Static, so it can be used without a factory instance when the module and repository are
    // already at hand.
    return Preconditions.checkNotNull(instance.provideVehicleLink(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CarDataSource get() {
    // The CarRepository provider is asked again on each call.
    return provideManager(module, repositoryProvider.get());
  }
}
