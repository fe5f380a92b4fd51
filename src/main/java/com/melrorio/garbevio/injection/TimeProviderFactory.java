/*
 * Dagger Factory for MessageNotifier with no dependencies. Each get() calls
 * ActivityModule.provideTimer through the static proxy. The proxy throws NullPointerException if
 * the result is null.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.util.MessageNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimeProviderFactory implements Factory<MessageNotifier> {
  private final ActivityModule module;

  public TimeProviderFactory(ActivityModule module) {
    this.module = module;
  }

  public static TimeProviderFactory create(ActivityModule module) {
    return new TimeProviderFactory(module);
  }

  public static MessageNotifier proxyProvideClock(ActivityModule instance) {
    return Preconditions.checkNotNull(instance.provideTimer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MessageNotifier get() {
    return proxyProvideClock(module);
  }
}
