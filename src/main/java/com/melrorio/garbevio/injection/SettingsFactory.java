/*
 * Supplies a FreshInstallStore by reading a Context from its provider and passing it to
 * AppModule.provideSettingsStore; the result is returned only if it is not null.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import com.melrorio.garbevio.settings.FreshInstallStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsFactory implements Factory<FreshInstallStore> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public SettingsFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SettingsFactory create(AppModule module, Provider<Context> contextProvider) {
    return new SettingsFactory(module, contextProvider);
  }

  public static FreshInstallStore provideSettings(AppModule instance, Context context) {
    // A null from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideSettingsStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FreshInstallStore get() {
    // The Context provider and the module method are both called again on every get().
    return provideSettings(module, contextProvider.get());
  }
}
