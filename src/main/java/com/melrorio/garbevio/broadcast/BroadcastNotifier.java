/*
 * Sends app-local broadcasts through LocalBroadcastManager, one action string per event. The
 * events are a command result, device or car deauthorization, an invalid refresh token and an
 * unsupported app version. Every method logs its arguments through Timber first. Only the command
 * result carries extras; the others send a bare action, so receivers match on the action string
 * alone.
 */
package com.melrorio.garbevio.broadcast;

import timber.log.Timber;

import android.content.Context;
import android.content.Intent;

import cz.garbevio.communication.model.enums.XMParameters;

public class BroadcastNotifier {

    /** @param command command that completed */
    public static void notifyCommandResult(Context appContext,
                                           XMParameters command, long value, boolean bluetooth,
                                           boolean success, Throwable error) {
        Timber.d("notifyCommandResult() called with: context = [%s], command = [%s], bluetooth = [%s], success = [%s], error = [%s]", appContext, command, bluetooth, success, error);
        // Extras are stored under the keys command, value, bluetooth, success and error. The enum
        // and the Throwable go in as Serializable extras, and error is stored exactly as passed.
        Intent intent = new Intent("command_result");
        intent.putExtra("command", command);
        intent.putExtra("value", value);
        intent.putExtra("bluetooth", bluetooth);
        intent.putExtra("success", success);
        intent.putExtra("error", error);
        // Local broadcasts stay inside this app's process and reach only receivers registered with
        // the same LocalBroadcastManager.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    public static void notifyDeviceDeauthorized(Context appContext) {
        Timber.d("notifyDeviceDeauthorized() called with: appContext = [%s]", appContext);
        // No extras are attached; the action string alone signals the event.
        Intent intent = new Intent("device_deauthorized");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    public static void notifyCarDeauthorized(Context appContext) {
        Timber.d("notifyCarDeauthorized() called with: appContext = [%s]", appContext);
        Intent intent = new Intent("car_deauthorized");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    public static void notifyInvalidRefreshToken(Context appContext) {
        Timber.d("notifyInvalidRefreshToken() called with: appContext = [%s]", appContext);
        Intent intent = new Intent("invalid_refresh_token");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Notifies about unsupported app version being used.
     * @param appContext application context
     */
    public static void notifyUnsupportedAppVersion(Context appContext) {
        Timber.d("notifyUnsupportedAppVersion() called with: appContext = [%s]", appContext);
        Intent intent = new Intent("unsupported_app_version");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }
}
