/*
 * Draws home-screen widgets with lock and unlock buttons and keeps a remote listener named
 * lock_widget registered. onEnabled and every onUpdate inject the RemoteBridge and register the
 * listener; onDisabled injects it and unregisters. For each widget id, onUpdate picks a layout
 * from the widget's size and reads style flags for that id from the default SharedPreferences. It
 * then sets button actions, backgrounds and the Bluetooth icon from login, Bluetooth and internet
 * state. updateAll and option changes both end in onUpdate.
 */
package com.melrorio.garbevio.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.receivers.RemoteCommandReceiver;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.wearables.RemoteCarState;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.main.SingleActivity;

import timber.log.Timber;

/**
 * App widget displaying lock and unlock car buttons.
 */
public class LockWidgetProvider extends AppWidgetProvider {

  /**
   * Both fields are null until injection runs on this instance.
   */
  RemoteBridge carStateProvider;
  ActionHandler uiHelper;

  /**
   * Set in registerWidgetListener. onUpdate calls that method before its loop, so this field is
   * non-null when read there.
   */
  private SharedPreferences preferences;

  /**
   * Does nothing when injection has not run on this instance.
   */
  private void unregisterWidgetListener() {
    if (carStateProvider != null) {
      carStateProvider.unregisterRemote("lock_widget");
    }
  }

  private void registerWidgetListener(Context context) {
    // Injection runs on each registration, because an AppWidgetProvider is a BroadcastReceiver.
    // Each broadcast can arrive on a new instance whose fields start out null.
    GarbevioApp.get(context).getAppComponent().injectLockWidget(this);

    preferences = PreferenceManager.getDefaultSharedPreferences(context);

    if (carStateProvider != null) {
      carStateProvider.registerRemote("lock_widget");
    }
  }

  private void bindOpenAppIntent(Context context, RemoteViews views, int buttonId) {
    Intent forwarderIntent = new Intent(context, SingleActivity.class);
    forwarderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    Bundle extras = new Bundle();
    extras.putInt("screen_type_extras", 3);
    forwarderIntent.putExtras(extras);

    // Uses request code 0 with FLAG_UPDATE_CURRENT. Every widget's background click therefore
    // shares one PendingIntent, and each call overwrites its extras, which are the same every
    // time.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, forwarderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    views.setOnClickPendingIntent(buttonId, pendingIntent);
  }

  private void bindCommandIntent(Context context, RemoteViews views, int buttonId,
      String command) {
    Intent forwarderIntent = new Intent(context, RemoteCommandReceiver.class);
    forwarderIntent.setAction(command);

    // The action takes part in PendingIntent matching, so lock and unlock get separate broadcasts.
    // When command is null the intent has no action, and both buttons then share one PendingIntent
    // that broadcasts to RemoteCommandReceiver without an action.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, forwarderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    views.setOnClickPendingIntent(buttonId, pendingIntent);
  }

  /**
   * Makes every placed widget redraw. It broadcasts ACTION_APPWIDGET_UPDATE to this class with all
   * of this provider's ids, which leads to onUpdate. A null context returns early, and any
   * exception is logged rather than thrown.
   */
  public static void updateAll(Context context) {
    Timber.d("LockWidgetProvider updateAll called");
    try {
      if (context == null) {
        Timber.w("Context is missing, updateAll returns");
        return;
      }

      Intent accessIntent = new Intent(context, LockWidgetProvider.class);
      accessIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
      int[] ids = AppWidgetManager.getInstance(context)
                                  .getAppWidgetIds(new ComponentName(context, LockWidgetProvider.class));
      accessIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
      context.sendBroadcast(accessIntent);
    } catch (Exception ex) {
      Timber.e(ex, "Failed to update widgets");
    }
  }

  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    // Redraws only the resized widget, so the layout choice and title flags follow its new size.
    onUpdate(context, appWidgetManager, new int[] { appWidgetId });
  }

  @Override public void onDisabled(Context context) {
    Timber.d("LockWidgetProvider onDisabled");
    // Injection must come first, because unregisterWidgetListener skips the call while
    // carStateProvider is null.
    GarbevioApp.get(context).getAppComponent().injectLockWidget(this);
    unregisterWidgetListener();

    super.onDisabled(context);
  }

  @Override public void onEnabled(Context context) {
    Timber.d("LockWidgetProvider onEnabled");
    registerWidgetListener(context);

    super.onEnabled(context);
  }

  @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    Timber.d("LockWidgetProvider onUpdate (appWidgetIds: " + appWidgetIds.length + ")");
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // Also sets preferences and injects carStateProvider; the loop below dereferences both.
    registerWidgetListener(context);

    for (int appWidgetId : appWidgetIds) {
      Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
      int width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
      int height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
      // For example, 250x110 gives about 2.27, which picks the horizontal lock_widget layout, and
      // 110x110 gives 1.0, which picks lock_widget_vertical. A height of 0 yields Float.MAX_VALUE
      // instead of dividing by zero, so the horizontal layout is chosen.
      float ratio = height == 0 ? Float.MAX_VALUE : (float) width / (float) height;

      // Keys carry the widget id, so widget 17 reads widget_transparent_background17, the same key
      // LockWidgetViewModel writes. A missing key defaults to false.
      boolean transparent =
          preferences.getBoolean("widget_transparent_background" + appWidgetId, false);
      boolean hideButtons =
          preferences.getBoolean("widget_hide_disabled_buttons" + appWidgetId, false);

      RemoteCarState.BluetoothState bluetoothState = carStateProvider.getBluetoothState();
      // Availability needs a logged-in user plus either a CONNECTED Bluetooth state or internet.
      // For example, logged in with Bluetooth ENABLED and internet off gives false.
      boolean isAvailable = carStateProvider.isUserLoggedIn() && ((bluetoothState == RemoteCarState.BluetoothState.CONNECTED)
          || carStateProvider.isInternetConnected());

      RemoteViews views = new RemoteViews(context.getPackageName(),
          (ratio < 2.0F) ? R.layout.lock_widget_vertical: R.layout.lock_widget);

      // background open app intent
      bindOpenAppIntent(context, views, R.id.background);

      // name on the top
      if (transparent) {
        // Colour 0 is fully transparent ARGB. Only the white title is shown here and only the
        // black one in the else branch, so exactly one title is visible.
        views.setInt(R.id.background, "setBackgroundColor", 0);
        views.setInt(R.id.logo, "setBackgroundResource", R.drawable.widget_logo_background);
        views.setInt(R.id.bluetooth, "setBackgroundResource", R.drawable.widget_logo_background);
        // Both flags come from the width: 280 gives (true, false), 200 gives (true, true) and 320
        // gives (false, false).
        views.setTextViewText(R.id.title_white, carStateProvider.getCarDisplayName(
            width < 300, width < 250));
        views.setViewVisibility(R.id.title_white, View.VISIBLE);
        views.setViewVisibility(R.id.title_black, View.INVISIBLE);
      } else {
        views.setTextViewText(R.id.title_black, carStateProvider.getCarDisplayName(
            width < 300, width < 250));
        views.setViewVisibility(R.id.title_black, View.VISIBLE);
        views.setViewVisibility(R.id.title_white, View.INVISIBLE);
      }

      // lock button
      String lockCommand =
          carStateProvider.isCommandAllowed() ? "com.melrorio.garbevio.action.ACTION_NON_EXCLUSIVE" : (isAvailable ? "com.melrorio.garbevio.action.ACTION_LOCK_CAR" : null);
      // isCommandAllowed takes precedence over availability. When it is true, both buttons send
      // ACTION_NON_EXCLUSIVE even while unavailable. Otherwise the button gets its lock or unlock
      // action when available and null when not.
      bindCommandIntent(context, views, R.id.lock, lockCommand);

      // unlock button
      String unlockCommand =
          carStateProvider.isCommandAllowed() ? "com.melrorio.garbevio.action.ACTION_NON_EXCLUSIVE" : (isAvailable ? "com.melrorio.garbevio.action.ACTION_UNLOCK_CAR" : null);
      bindCommandIntent(context, views, R.id.unlock, unlockCommand);

      // background buttons
      views.setInt(R.id.lock, "setBackgroundResource", (isAvailable) ? R.drawable.selector_widget_button : R.drawable.background_widget_button_disabled);
      views.setInt(R.id.unlock, "setBackgroundResource", (isAvailable) ? R.drawable.selector_widget_button : R.drawable.background_widget_button_disabled);

      // buttons visibility
      if (hideButtons) {
        // Unavailable buttons become INVISIBLE and keep their space. With hideButtons false this
        // block is skipped and the freshly inflated layout's visibility stays.
        views.setViewVisibility(R.id.lock, (isAvailable) ? View.VISIBLE : View.INVISIBLE);
        views.setViewVisibility(R.id.unlock, (isAvailable) ? View.VISIBLE : View.INVISIBLE);
      }

      // bluetooth on / off / connected indicator
      if ((bluetoothState == null) || (bluetoothState == RemoteCarState.BluetoothState.DISABLED) || carStateProvider.isCommandAllowed()) {
        // Shows the off icon whenever commands are allowed, whatever the Bluetooth state. A state
        // matching none of these branches leaves the layout's own icon.
        views.setImageViewResource(R.id.bluetooth, R.drawable.widget_bluetooth_off);
      } else if (bluetoothState == RemoteCarState.BluetoothState.ENABLED) {
        views.setImageViewResource(R.id.bluetooth, R.drawable.widget_bluetooth);
      } else if (bluetoothState == RemoteCarState.BluetoothState.CONNECTED) {
        views.setImageViewResource(R.id.bluetooth, R.drawable.widget_bluetooth_connected);
      }

      // Instruct the widget manager to update the widget
      appWidgetManager.updateAppWidget(appWidgetId, views);
    }
  }
}
