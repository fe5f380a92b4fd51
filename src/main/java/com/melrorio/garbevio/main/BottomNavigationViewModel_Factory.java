/*
 * Dagger Factory that builds a BottomNavigationViewModel from three providers. The constructor
 * only stores the providers. get() asks each provider for a value on every call and passes the
 * values to newInstance, which constructs a new view model each time. The static create and
 * newInstance let other code build the factory or the model directly with explicit arguments.
 */
package com.melrorio.garbevio.main;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.settings.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BottomNavigationViewModel_Factory implements Factory<BottomNavigationViewModel> {
  /**
   * Despite its name, this provider supplies the UserSettings that becomes the view model's first
   * constructor argument.
   */
  private final Provider<UserSettings> navigationProvider;

  private final Provider<ActionHandler> handlerProvider;

  private final Provider<AppNavigator> navigationHandlerProvider;

  public BottomNavigationViewModel_Factory(Provider<UserSettings> navigationProvider,
      Provider<ActionHandler> handlerProvider, Provider<AppNavigator> navigationHandlerProvider) {
    this.navigationProvider = navigationProvider;
    this.handlerProvider = handlerProvider;
    this.navigationHandlerProvider = navigationHandlerProvider;
  }

  @Override
  public BottomNavigationViewModel get() {
    // The provider values are passed in constructor order: settings, action handler, navigator.
    return newInstance(navigationProvider.get(), handlerProvider.get(), navigationHandlerProvider.get());
  }

  public static BottomNavigationViewModel_Factory create(Provider<UserSettings> navigationProvider,
      Provider<ActionHandler> handlerProvider, Provider<AppNavigator> navigationHandlerProvider) {
    return new BottomNavigationViewModel_Factory(navigationProvider, handlerProvider, navigationHandlerProvider);
  }

  public static BottomNavigationViewModel newInstance(UserSettings navigationProvider,
      ActionHandler handlerProvider, AppNavigator navigationHandlerProvider) {
    return new BottomNavigationViewModel(navigationProvider, handlerProvider, navigationHandlerProvider);
  }
}
