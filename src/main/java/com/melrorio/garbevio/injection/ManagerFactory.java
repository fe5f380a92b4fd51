package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.core.storage.CarStorage;
import com.melrorio.garbevio.realtime.CarDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a CarDataSource by passing a CarStorage from the provider to
 * AppModule.provideVehicleLink.
 */
public final class ManagerFactory implements Factory<CarDataSource> {
  private final AppModule module;

  private final Provider<CarStorage> repositoryProvider;

  public ManagerFactory(AppModule module, Provider<CarStorage> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static ManagerFactory create(AppModule module,
      Provider<CarStorage> repositoryProvider) {
    return new ManagerFactory(module, repositoryProvider);
  }

  /**
   * A null from the module throws NullPointerException with the message below rather than reaching
   * the injected field.
   */
  public static CarDataSource provideManager(AppModule instance, CarStorage repository) {
    return Preconditions.checkNotNull(instance.provideVehicleLink(repository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CarDataSource get() {
    // The CarStorage provider is asked again on each call.
    return provideManager(module, repositoryProvider.get());
  }
}
