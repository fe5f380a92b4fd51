/*
 * Dagger Factory for GpsState. get() reads a PukAuthorization from its provider and passes it
 * through the static proxy to ActivityModule.provideSessionStore. A null result makes checkNotNull
 * throw NullPointerException.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.connectivity.GpsState;
import com.melrorio.garbevio.connectivity.PukAuthorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RouteFactory implements Factory<GpsState> {
  private final ActivityModule module;

  private final Provider<PukAuthorization> routeSourceProvider;

  public RouteFactory(ActivityModule module,
      Provider<PukAuthorization> routeSourceProvider) {
    this.module = module;
    this.routeSourceProvider = routeSourceProvider;
  }

  public static RouteFactory create(ActivityModule module,
      Provider<PukAuthorization> routeSourceProvider) {
    return new RouteFactory(module, routeSourceProvider);
  }

  public static GpsState proxyProvideRouteRepository(ActivityModule instance,
      PukAuthorization routeSource) {
    // The PukAuthorization is the sole argument to provideSessionStore; its result is returned
    // only if it is non-null.
    return Preconditions.checkNotNull(instance.provideSessionStore(routeSource), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GpsState get() {
    return proxyProvideRouteRepository(module, routeSourceProvider.get());
  }
}
