/*
 * Supplies a Threshold from AppModule's provideScreenMetrics, built from a Context that the held
 * provider yields on each get().
 */
package com.melrorio.garbevio.injection;

import android.content.Context;
import com.melrorio.garbevio.model.Threshold;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SensorFactory implements Factory<Threshold> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public SensorFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Threshold get() {
    // Delegates to the static provideSensor, so the same module call and null check serve both
    // this instance path and direct static use.
    return provideSensor(module, contextProvider.get());
  }

  public static SensorFactory create(AppModule module, Provider<Context> contextProvider) {
    return new SensorFactory(module, contextProvider);
  }

  public static Threshold provideSensor(AppModule instance, Context context) {
    // A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideScreenMetrics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
