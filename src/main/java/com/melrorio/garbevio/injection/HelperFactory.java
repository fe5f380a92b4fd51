/*
 * Supplies an ActionHandler by reading a Context from its provider and passing it to
 * AppModule.provideAnalyticsTracker, returning the result after a null check.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import com.melrorio.garbevio.common.util.ActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HelperFactory implements Factory<ActionHandler> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public HelperFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static HelperFactory create(AppModule module, Provider<Context> contextProvider) {
    return new HelperFactory(module, contextProvider);
  }

  public static ActionHandler provideHelper(AppModule instance, Context context) {
    // A null from the module throws NullPointerException with this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(instance.provideAnalyticsTracker(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ActionHandler get() {
    // The Context is fetched on each call, not at construction.
    return provideHelper(module, contextProvider.get());
  }
}
