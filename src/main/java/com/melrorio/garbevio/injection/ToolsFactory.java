/*
 * Supplies a SubscriptionFinder by calling AppModule.provideClockSource, which takes no arguments,
 * so the factory needs no providers.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.util.SubscriptionFinder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolsFactory implements Factory<SubscriptionFinder> {
  private final AppModule module;

  public ToolsFactory(AppModule module) {
    this.module = module;
  }

  public static ToolsFactory create(AppModule module) {
    return new ToolsFactory(module);
  }

  public static SubscriptionFinder provideTools(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideClockSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SubscriptionFinder get() {
    // Each call reaches the module again; a null result throws NullPointerException.
    return provideTools(module);
  }
}
