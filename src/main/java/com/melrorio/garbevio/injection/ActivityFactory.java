/*
 * Hands out the BaseActivity held by an ActivityModule, through a static helper that rejects null
 * and an instance get() that calls it.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.activity.BaseActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<BaseActivity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    this.module = module;
  }

  public static ActivityFactory create(ActivityModule module) {
    return new ActivityFactory(module);
  }

  public static BaseActivity provideActivity(ActivityModule instance) {
    // Throws NullPointerException with this message if the module was built with a null activity.
    return Preconditions.checkNotNull(instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BaseActivity get() {
    return provideActivity(module);
  }
}
