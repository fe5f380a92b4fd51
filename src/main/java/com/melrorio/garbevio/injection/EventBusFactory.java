/*
 * Dagger Factory for PukAuthorization, produced by FeatureModule.createRouteSource. get() pulls a
 * CarRepository and a DeviceSettings from its two providers and hands them to the static proxy,
 * which calls the module and rejects a null result. createRouteSource builds a new PukAuthorizer
 * on each call, so nothing is shared between get() calls.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EventBusFactory implements Factory<PukAuthorization> {
  private final FeatureModule module;

  private final Provider<CarRepository> sessionProvider;

  /**
   * Supplies the DeviceSettings value that createRouteSource receives as its logger argument.
   */
  private final Provider<DeviceSettings> utilsProvider;

  public EventBusFactory(FeatureModule module, Provider<CarRepository> sessionProvider,
      Provider<DeviceSettings> utilsProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.utilsProvider = utilsProvider;
  }

  public static EventBusFactory create(FeatureModule module,
      Provider<CarRepository> sessionProvider, Provider<DeviceSettings> utilsProvider) {
    return new EventBusFactory(module, sessionProvider, utilsProvider);
  }

  public static PukAuthorization proxyProvideRouteSource(FeatureModule instance,
      CarRepository sessionController, DeviceSettings logger) {
    // checkNotNull throws NullPointerException with the given message when the module returns
    // null; otherwise the value passes through unchanged.
    return Preconditions.checkNotNull(instance.createRouteSource(sessionController, logger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PukAuthorization get() {
    return proxyProvideRouteSource(module, sessionProvider.get(), utilsProvider.get());
  }
}
