/*
 * Produces DisplayUtils for an activity taken from a provider, either through get() or through the
 * static helpers.
 */
package com.melrorio.garbevio.common.util;

import com.melrorio.garbevio.common.activity.BaseActivity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DisplayUtilsFactory implements Factory<DisplayUtils> {
  private final Provider<BaseActivity> activityProvider;

  public DisplayUtilsFactory(Provider<BaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public DisplayUtils get() {
    // Each call asks the provider for the activity and builds a new DisplayUtils around it.
    return provideDisplayUtils(activityProvider.get());
  }

  public static DisplayUtilsFactory create(Provider<BaseActivity> activityProvider) {
    return new DisplayUtilsFactory(activityProvider);
  }

  /**
   * Usable without a factory instance when the activity is already known.
   */
  public static DisplayUtils provideDisplayUtils(BaseActivity activity) {
    return new DisplayUtils(activity);
  }
}
