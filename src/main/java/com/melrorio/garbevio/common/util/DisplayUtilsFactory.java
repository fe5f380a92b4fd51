package com.melrorio.garbevio.common.util;

import com.melrorio.garbevio.common.activity.BaseActivity;

import f.b.b_2;
import i.a.a_2;

public final class DisplayUtilsFactory implements b_2<DisplayUtils> {
  private final a_2<BaseActivity> activityProvider;

  public DisplayUtilsFactory(a_2<BaseActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public DisplayUtils get() {
    return provideDisplayUtils(activityProvider.get());
  }

  public static DisplayUtilsFactory create(a_2<BaseActivity> activityProvider) {
    return new DisplayUtilsFactory(activityProvider);
  }

  public static DisplayUtils provideDisplayUtils(BaseActivity activity) {
    return new DisplayUtils(activity);
  }
}
