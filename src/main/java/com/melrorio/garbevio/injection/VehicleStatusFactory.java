/*
 * Dagger Factory for MapRenderer with no dependencies. Each get() calls
 * ActivityModule.provideConnectivity through the static proxy. The proxy throws
 * NullPointerException if the result is null.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.map.MapRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VehicleStatusFactory implements Factory<MapRenderer> {
  private final ActivityModule module;

  public VehicleStatusFactory(ActivityModule module) {
    this.module = module;
  }

  public static VehicleStatusFactory create(ActivityModule module) {
    return new VehicleStatusFactory(module);
  }

  public static MapRenderer proxyProvideVehicleState(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideConnectivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MapRenderer get() {
    return proxyProvideVehicleState(module);
  }
}
