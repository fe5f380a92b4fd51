package com.melrorio.garbevio.widget;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.remote.RemoteBridge;

import dagger.MembersInjector;

/**
 * Fills the fields LockWidgetProvider checks for null; both stay null until this runs.
 */
public final class LockWidgetProviderInjector implements MembersInjector<LockWidgetProvider> {
  public static void injectCarState(LockWidgetProvider instance, RemoteBridge carState) {
    instance.carStateProvider = carState;
  }

  public static void injectUiHelper(LockWidgetProvider instance, ActionHandler uiHelper) {
    instance.uiHelper = uiHelper;
  }
}
