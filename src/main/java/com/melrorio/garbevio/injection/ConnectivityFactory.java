/*
 * Dagger Factory for ColorAnimatorFactory with no dependencies. get() calls the module's
 * provideConnectivityChecker through the static proxy, which throws NullPointerException if the
 * result is null. Because that method constructs a new ActivityAnimationProvider, every get()
 * returns a new instance.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.util.ColorAnimatorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityFactory implements Factory<ColorAnimatorFactory> {
  private final AppModule module;

  public ConnectivityFactory(AppModule module) {
    this.module = module;
  }

  public static ConnectivityFactory create(AppModule module) {
    return new ConnectivityFactory(module);
  }

  public static ColorAnimatorFactory proxyProvideConnectivityChecker(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideConnectivityChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ColorAnimatorFactory get() {
    return proxyProvideConnectivityChecker(module);
  }
}
