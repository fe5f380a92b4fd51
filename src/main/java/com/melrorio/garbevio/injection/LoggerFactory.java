/*
 * Supplies a TemporaryFlagStore from AppModule's provideUuidGenerator, which takes no arguments,
 * so the factory holds only the module.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.util.TemporaryFlagStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<TemporaryFlagStore> {
  private final AppModule module;

  public LoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TemporaryFlagStore get() {
    return provideLogger(module);
  }

  public static LoggerFactory create(AppModule module) {
    return new LoggerFactory(module);
  }

  public static TemporaryFlagStore provideLogger(AppModule instance) {
    // checkNotNull turns a null module result into a NullPointerException with this message rather
    // than returning it.
    return Preconditions.checkNotNull(instance.provideUuidGenerator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
