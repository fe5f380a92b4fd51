/*
 * Supplies a DeviceSettings by reading a Context from its provider and handing it to
 * AppModule.provideAnalyticsLogger, returning the result once it passes a null check.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import com.melrorio.garbevio.common.util.DeviceSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResolverFactory implements Factory<DeviceSettings> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public ResolverFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ResolverFactory create(AppModule module, Provider<Context> contextProvider) {
    return new ResolverFactory(module, contextProvider);
  }

  public static DeviceSettings provideResolver(AppModule instance, Context context) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAnalyticsLogger(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DeviceSettings get() {
    // No result is cached; the Context provider and the module method run again on each call.
    return provideResolver(module, contextProvider.get());
  }
}
