/*
 * Dagger factory that builds a NotificationsViewModel from four providers. get resolves each
 * provider at call time and passes the results to newInstance, which only calls the constructor.
 * Nothing is cached here, so each get returns a new view model unless the component wraps this
 * factory in a scope.
 */
package com.melrorio.garbevio.notification;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<ActionHandler> trackerProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<LocalizedStrings> localizationProvider;

  private final Provider<ToolbarViewModel> toolbarViewModelProvider;

  public NotificationsViewModel_Factory(Provider<ActionHandler> trackerProvider,
      Provider<UserSettings> userSettingsProvider, Provider<LocalizedStrings> localizationProvider,
      Provider<ToolbarViewModel> toolbarViewModelProvider) {
    this.trackerProvider = trackerProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.localizationProvider = localizationProvider;
    this.toolbarViewModelProvider = toolbarViewModelProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Providers are asked only here, not when the factory is built, so their bindings can be
    // resolved lazily. They are passed in constructor-parameter order.
    return newInstance(trackerProvider.get(), userSettingsProvider.get(), localizationProvider.get(), toolbarViewModelProvider.get());
  }

  public static NotificationsViewModel_Factory create(Provider<ActionHandler> trackerProvider,
      Provider<UserSettings> userSettingsProvider, Provider<LocalizedStrings> localizationProvider,
      Provider<ToolbarViewModel> toolbarViewModelProvider) {
    return new NotificationsViewModel_Factory(trackerProvider, userSettingsProvider, localizationProvider, toolbarViewModelProvider);
  }

  /**
   * Static so generated code can build the view model from values it already holds, skipping the
   * providers. It adds no checks on the arguments.
   */
  public static NotificationsViewModel newInstance(ActionHandler tracker,
      UserSettings userSettings, LocalizedStrings localization, ToolbarViewModel toolbarViewModel) {
    return new NotificationsViewModel(tracker, userSettings, localization, toolbarViewModel);
  }
}
