/*
 * Fills the presenter field of LockWidgetPreferencesActivity. injectMembers takes one
 * FragmentNavigator from the provider and hands it to the static injectPresenter, which writes the
 * field directly.
 */
package com.melrorio.garbevio.widget;

import com.melrorio.garbevio.common.activity.FragmentNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LockWidgetPreferencesActivityInjector implements MembersInjector<LockWidgetPreferencesActivity> {
  private final Provider<FragmentNavigator> presenterProvider;

  public LockWidgetPreferencesActivityInjector(Provider<FragmentNavigator> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(LockWidgetPreferencesActivity instance) {
    // Calls provider.get() once per injected activity; whether instances are shared depends on the
    // provider's binding.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LockWidgetPreferencesActivity instance, FragmentNavigator presenter) {
    instance.presenter = presenter;
  }
}
