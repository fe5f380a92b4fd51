/*
 * Supplies a BluetoothState by passing a Context from the held provider to AppModule's
 * provideConnectionState. get() delegates to the static providePreferences, which applies the
 * non-null check, so a null state surfaces as a NullPointerException at injection time.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;
import com.melrorio.garbevio.connectivity.BluetoothState;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PreferencesFactory implements Factory<BluetoothState> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public PreferencesFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothState get() {
    // The Context is fetched on each call, not stored, so each get() works with whatever Context
    // the provider currently returns.
    return providePreferences(module, contextProvider.get());
  }

  public static PreferencesFactory create(AppModule module, Provider<Context> contextProvider) {
    return new PreferencesFactory(module, contextProvider);
  }

  public static BluetoothState providePreferences(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideConnectionState(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
