package com.melrorio.garbevio.widget;

import com.melrorio.garbevio.common.activity.FragmentNavigator;

import dagger.MembersInjector;

/**
 * Assigns the presenter that LockWidgetPreferencesActivity.onCreate relies on.
 */
public final class LockWidgetPreferencesActivityInjector implements MembersInjector<LockWidgetPreferencesActivity> {
  public static void injectPresenter(LockWidgetPreferencesActivity instance, FragmentNavigator presenter) {
    instance.presenter = presenter;
  }
}
