package com.melrorio.garbevio.widget;

import com.melrorio.garbevio.common.activity.FragmentNavigator;

import f.a_2;

/**
 * Assigns the presenter that LockWidgetPreferencesActivity.onCreate relies on.
 */
public final class LockWidgetPreferencesActivityInjector implements a_2<LockWidgetPreferencesActivity> {
  public static void injectPresenter(LockWidgetPreferencesActivity instance, FragmentNavigator presenter) {
    instance.presenter = presenter;
  }
}
