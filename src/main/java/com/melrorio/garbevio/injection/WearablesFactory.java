/*
 * Dagger Factory for WearableCommunicator. get() reads a Context and passes it through the static
 * proxy to AppModule.provideWearableClient. That method constructs a new WearableCommunicator on
 * each call, and a null result is rejected.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import com.melrorio.garbevio.common.wearables.WearableCommunicator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WearablesFactory implements Factory<WearableCommunicator> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public WearablesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static WearablesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new WearablesFactory(module, contextProvider);
  }

  public static WearableCommunicator proxyProvideWearableClient(AppModule instance, Context context) {
    // Throws NullPointerException with this message if provideWearableClient returns null;
    // otherwise the new communicator is returned as is.
    return Preconditions.checkNotNull(instance.provideWearableClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WearableCommunicator get() {
    return proxyProvideWearableClient(module, contextProvider.get());
  }
}
