/*
 * Backs the widget preferences screen with two commands: one stores an opaque background and one a
 * transparent background for the current widget id in SharedPreferences. Each command writes
 * widget_transparent_background plus the id, finishes the screen through AppNavigator with that
 * id, and records the click with the tracker. The id arrives through setWidgetId, and the lambdas
 * read the field at click time, so the key follows the latest id.
 */
package com.melrorio.garbevio.widget;

import android.content.SharedPreferences;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

/**
 * Lock widget preferences.
 */
public class LockWidgetViewModel extends BaseViewModel {

  private final ActionState enableTransparencyCommand;
  private final ActionState disableTransparencyCommand;
  /**
   * Stays 0 until setWidgetId is called, so a click before that writes
   * widget_transparent_background0.
   */
  private int widgetId;

  public LockWidgetViewModel(ActionHandler uiHelper, UserSettings settings,
      LocalizedStrings localization, DeviceSettings deviceSettings, AppNavigator appNavigator) {
    super(settings, uiHelper);
    SharedPreferences preferences = deviceSettings.getPreferences();
    disableTransparencyCommand = new ActionState(() -> disableTransparentBackground(preferences, appNavigator));
    enableTransparencyCommand = new ActionState(() -> enableTransparentBackground(preferences, appNavigator));
    uiHelper.viewLockWidgetPreferences();
  }

  private void disableTransparentBackground(SharedPreferences preferences, AppNavigator appNavigator) {
    // apply() commits in the background; LockWidgetProvider reads this same key in onUpdate.
    preferences.edit().putBoolean("widget_transparent_background" + widgetId, false).apply();
    appNavigator.finishWithWidgetResult(widgetId);
    getTracker().clickLockWidgetPreferencesOpaque();
  }

  private void enableTransparentBackground(SharedPreferences preferences, AppNavigator appNavigator) {
    preferences.edit().putBoolean("widget_transparent_background" + widgetId, true).apply();
    appNavigator.finishWithWidgetResult(widgetId);
    getTracker().clickLockWidgetPreferencesTransparent();
  }

  public ActionState getDisableTransparencyCommand() {
    return disableTransparencyCommand;
  }

  public ActionState getEnableTransparencyCommand() {
    return enableTransparencyCommand;
  }

  public void setWidgetId(int appWidgetId) {
    widgetId = appWidgetId;
  }

}
