/*
 * Dagger Factory for CarRepository. get() reads a CarApi and a Context and passes them through the
 * static proxy to AppModule.provideSessionController, which builds a new CarRepositoryImpl each
 * time. If the CarApi provider is a ClientFactory, every get() here also repeats its initInstance
 * and setAppInfo setup.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import app.car.CarApi;
import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RideSessionFactory implements Factory<CarRepository> {
  private final AppModule module;

  private final Provider<CarApi> clientProvider;

  private final Provider<Context> contextProvider;

  public RideSessionFactory(AppModule module, Provider<CarApi> clientProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
  }

  public static RideSessionFactory create(AppModule module, Provider<CarApi> clientProvider,
      Provider<Context> contextProvider) {
    return new RideSessionFactory(module, clientProvider, contextProvider);
  }

  public static CarRepository proxyProvideSessionController(AppModule instance, CarApi client,
      Context context) {
    return Preconditions.checkNotNull(instance.provideSessionController(client, context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CarRepository get() {
    // The client is resolved before the context, following the proxy's parameter order; a null
    // repository throws NullPointerException.
    return proxyProvideSessionController(module, clientProvider.get(), contextProvider.get());
  }
}
