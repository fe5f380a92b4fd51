/*
 * Resolution happens only in get(); construction just stores the module and both providers, and no
 * result is kept between calls.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.map.LocationSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a LocationSource by handing a CarRepository and a Context from their providers to
 * AppModule.provideLockStateRepository.
 */
public final class ServiceFactory implements Factory<LocationSource> {
  private final AppModule module;

  private final Provider<CarRepository> repositoryProvider;

  /**
   * Read after the repository provider in get(), since Java evaluates arguments left to right.
   */
  private final Provider<Context> contextProvider;

  public ServiceFactory(AppModule module, Provider<CarRepository> repositoryProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
  }

  public static ServiceFactory create(AppModule module,
      Provider<CarRepository> repositoryProvider, Provider<Context> contextProvider) {
    return new ServiceFactory(module, repositoryProvider, contextProvider);
  }

  public static LocationSource provideService(AppModule instance, CarRepository repository,
      Context context) {
    // Repository comes first, then context, matching provideLockStateRepository; a null result
    // throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideLockStateRepository(repository, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocationSource get() {
    // If either provider throws, no LocationSource is built; the repository provider is asked
    // first.
    return provideService(module, repositoryProvider.get(), contextProvider.get());
  }
}
