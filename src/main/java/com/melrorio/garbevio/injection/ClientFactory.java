/*
 * Adapts AppModule.provideClient to a Dagger Factory. Each get() resolves the context,
 * LocalizedStrings, DeviceSettings and ConnectionListener from their providers and passes them,
 * with the module it holds, to the static proxy. The proxy calls the module and rejects a null
 * result. This class caches nothing between calls.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import app.car.CarApi;
import app.car.ConnectionListener;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the CarApi binding through AppModule.provideClient. That method calls
 * XMCommServiceImpl.initInstance and sets app info each time, so every get() repeats that setup.
 */
public final class ClientFactory implements Factory<CarApi> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LocalizedStrings> deviceInfoProvider;

  /**
   * Supplies the DeviceSettings value, which becomes provideClient's deviceSettings argument.
   */
  private final Provider<DeviceSettings> analyticsLoggerProvider;

  private final Provider<ConnectionListener> imageLoaderProvider;

  public ClientFactory(AppModule module, Provider<Context> contextProvider,
      Provider<LocalizedStrings> deviceInfoProvider,
      Provider<DeviceSettings> analyticsLoggerProvider,
      Provider<ConnectionListener> imageLoaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static ClientFactory create(AppModule module, Provider<Context> contextProvider,
      Provider<LocalizedStrings> deviceInfoProvider,
      Provider<DeviceSettings> analyticsLoggerProvider,
      Provider<ConnectionListener> imageLoaderProvider) {
    return new ClientFactory(module, contextProvider, deviceInfoProvider, analyticsLoggerProvider, imageLoaderProvider);
  }

  public static CarApi proxyProvideClient(AppModule instance, Context context,
      LocalizedStrings deviceInfo, DeviceSettings analyticsLogger, ConnectionListener imageLoader) {
    // Preconditions.checkNotNull throws NullPointerException with this message if provideClient
    // returns null, so a CarApi from this method is never null.
    return Preconditions.checkNotNull(instance.provideClient(context, deviceInfo, analyticsLogger, imageLoader), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CarApi get() {
    // The providers are queried in parameter order on every call; if any of them builds new
    // objects, each CarApi gets fresh collaborators.
    return proxyProvideClient(module, contextProvider.get(), deviceInfoProvider.get(), analyticsLoggerProvider.get(), imageLoaderProvider.get());
  }
}
