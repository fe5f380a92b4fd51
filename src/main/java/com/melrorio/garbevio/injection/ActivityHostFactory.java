/*
 * Supplies a FragmentNavigator by asking an ActivityModule for one; get() delegates to the static
 * helper, which checks the result for null.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.activity.FragmentNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityHostFactory implements Factory<FragmentNavigator> {
  private final ActivityModule module;

  public ActivityHostFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityHostFactory create(ActivityModule module) {
    return new ActivityHostFactory(module);
  }

  public static FragmentNavigator provideActivityHost(ActivityModule instance) {
    // Each call reaches ActivityModule.provideActivityHost, which builds a new
    // ActivityFragmentNavigator, so repeated get() calls do not share one instance.
    return Preconditions.checkNotNull(instance.provideActivityHost(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FragmentNavigator get() {
    return provideActivityHost(module);
  }
}
