/*
 * Fills the carStateProvider and uiHelper fields of LockWidgetProvider. injectMembers takes one
 * instance from each provider and passes them to the two static setters, which write the
 * package-private fields directly.
 */
package com.melrorio.garbevio.widget;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.remote.RemoteBridge;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LockWidgetProviderInjector implements MembersInjector<LockWidgetProvider> {
  private final Provider<RemoteBridge> carStateProvider;

  private final Provider<ActionHandler> uiHelperProvider;

  public LockWidgetProviderInjector(Provider<RemoteBridge> carStateProvider,
      Provider<ActionHandler> uiHelperProvider) {
    this.carStateProvider = carStateProvider;
    this.uiHelperProvider = uiHelperProvider;
  }

  @Override
  public void injectMembers(LockWidgetProvider instance) {
    // The provider's null checks test only carStateProvider, which is set here before uiHelper.
    injectCarState(instance, carStateProvider.get());
    injectUiHelper(instance, uiHelperProvider.get());
  }

  public static void injectCarState(LockWidgetProvider instance, RemoteBridge carState) {
    instance.carStateProvider = carState;
  }

  public static void injectUiHelper(LockWidgetProvider instance, ActionHandler uiHelper) {
    instance.uiHelper = uiHelper;
  }
}
