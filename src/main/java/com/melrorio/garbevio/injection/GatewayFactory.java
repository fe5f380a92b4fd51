/*
 * Supplies an EnableRequest by reading a PukAuthorization from its provider and passing it to
 * ActivityModule.provideSessionGateway, which builds a new BluetoothEnableRequest around the
 * module's activity; the result is null-checked.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.connectivity.PukAuthorization;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GatewayFactory implements Factory<EnableRequest> {
  private final ActivityModule module;

  private final Provider<PukAuthorization> sessionProvider;

  public GatewayFactory(ActivityModule module, Provider<PukAuthorization> sessionProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
  }

  public static GatewayFactory create(ActivityModule module,
      Provider<PukAuthorization> sessionProvider) {
    return new GatewayFactory(module, sessionProvider);
  }

  public static EnableRequest provideGateway(ActivityModule instance, PukAuthorization consumer) {
    return Preconditions.checkNotNull(instance.provideSessionGateway(consumer), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public EnableRequest get() {
    // Each call reads the provider again and creates another request object, so callers that need
    // one shared instance must keep it themselves.
    return provideGateway(module, sessionProvider.get());
  }
}
