/*
 * Resolves a Context only when get() runs and returns whatever the module builds from it, after a
 * null check.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.car.ConnectionListener;
import javax.inject.Provider;

/**
 * Supplies the ConnectionListener by passing a Context from the provider to AppModule.provideImageLoader.
 */
public final class DatabaseFactory implements Factory<ConnectionListener> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public DatabaseFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static DatabaseFactory create(AppModule module, Provider<Context> contextProvider) {
    return new DatabaseFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException with the message below if provideImageLoader returns null;
   * otherwise its result is returned unchanged.
   */
  public static ConnectionListener provideDatabase(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideImageLoader(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ConnectionListener get() {
    // The Context provider is read on every call; nothing is stored between calls.
    return provideDatabase(module, contextProvider.get());
  }
}
