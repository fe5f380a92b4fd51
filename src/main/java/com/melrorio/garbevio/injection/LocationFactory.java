/*
 * Supplies LocalizedStrings by calling AppModule's provideDeviceInfo with a Context that get()
 * fetches from its provider on each call.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;
import com.melrorio.garbevio.localization.LocalizedStrings;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationFactory implements Factory<LocalizedStrings> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public LocationFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalizedStrings get() {
    // The Context is resolved here, not in the constructor, so the provider is consulted only when
    // a LocalizedStrings is actually requested.
    return provideLocation(module, contextProvider.get());
  }

  public static LocationFactory create(AppModule module, Provider<Context> contextProvider) {
    return new LocationFactory(module, contextProvider);
  }

  public static LocalizedStrings provideLocation(AppModule instance, Context context) {
    // A null from provideDeviceInfo throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDeviceInfo(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
