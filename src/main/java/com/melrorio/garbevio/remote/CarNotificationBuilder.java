/*
 * Supplies the car-connection service host with what it needs from the app: the persistent
 * connection notification, a hook for remote command results, the listener, the app version and a
 * few device flags. buildNotification picks a channel, text, alert level and action buttons from
 * the pin-request and connected flags plus whether this process is visible to the user. Each
 * button is a PendingIntent that either broadcasts an action to RemoteCommandReceiver or opens an
 * activity. reportResult forwards most command results as app broadcasts, and after a successful
 * remote door unlock it may open a start prompt when the car allows starting.
 */
package com.melrorio.garbevio.remote;

import timber.log.Timber;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.auth.pin.PinCodeActivity;
import com.melrorio.garbevio.common.activity.InvisibleActivity;
import com.melrorio.garbevio.common.receivers.RemoteCommandReceiver;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.MapUtils;
import com.melrorio.garbevio.broadcast.BroadcastNotifier;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.SingleActivity;

import cz.garbevio.communication.model.enums.XMCapabilityKey;
import cz.garbevio.communication.model.enums.XMParameters;

import app.car.CarApi;
import app.car.ConnectionListener;
import app.car.ServiceHost;

public class CarNotificationBuilder implements ServiceHost {

    /**
     * Builds every intent and PendingIntent and starts the start-prompt activity.
     */
    private final Context context;
    /**
     * Supplies the app name and every label, prompt and button title shown in the notification.
     */
    private final LocalizedStrings appSettings;
    /**
     * Read only by getAppVersion and isForeground.
     */
    private final DeviceSettings carStatus;
    /**
     * Decides whether any action buttons appear at all, and is asked for the start capability
     * after a remote unlock.
     */
    private final CarApi remoteCommands;
    /**
     * Held only to be returned from getListener.
     */
    private final ConnectionListener listener;

    public CarNotificationBuilder(Context context, LocalizedStrings appSettings, CarApi remoteCommands, DeviceSettings carStatus, ConnectionListener listener) {
        this.context = context;
        this.appSettings = appSettings;
        this.remoteCommands = remoteCommands;
        this.carStatus = carStatus;
        this.listener = listener;
    }


    /**
     * Used by the "do not connect" and "disconnect" buttons. All four broadcast helpers use
     * request code 0, but their actions differ, so Android keeps them as separate PendingIntents.
     * FLAG_UPDATE_CURRENT lets a repeat call reuse the existing one with fresh extras.
     */
    private PendingIntent createDisconnectIntent() {
        final Intent intent = new Intent(context, RemoteCommandReceiver.class);
        intent.setAction("com.melrorio.garbevio.action.ACTION_DISCONNECT");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Offered both while connected and while scanning.
     */
    private PendingIntent createLockIntent() {
        final Intent intent = new Intent(context, RemoteCommandReceiver.class);
        intent.setAction("com.melrorio.garbevio.action.ACTION_LOCK_CAR");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing SingleActivity forward and removes the activities
     * above it, instead of stacking a new copy. This is the tap target of every notification that
     * is not a PIN request.
     */
    private PendingIntent createOpenAppIntent() {
        final Intent intent = new Intent(context, SingleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putInt("screen_type_extras", 3);
        intent.putExtras(bundle);

        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Used both as the tap target and as the connect button of the PIN-request notification.
     */
    private PendingIntent createPinIntent() {
        final Intent intent = PinCodeActivity.createBackgroundConnectIntent(context);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Only the scanning notification (not connected, no PIN request) offers reconnect.
     */
    private PendingIntent createReconnectIntent() {
        final Intent intent = new Intent(context, RemoteCommandReceiver.class);
        intent.setAction("com.melrorio.garbevio.action.ACTION_RECONNECT");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createUnlockIntent() {
        final Intent intent = new Intent(context, RemoteCommandReceiver.class);
        intent.setAction("com.melrorio.garbevio.action.ACTION_UNLOCK_CAR");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * Acts only on COMMAND_UNLOCK_DOOR; every other type falls through the switch untouched. The
     * prompt is considered only for a remote unlock (bluetoothOnly false) whose value is 1. For
     * example, value 0, or any Bluetooth-only unlock, does nothing.
     */
    private void onUnlockResult(XMParameters type, long value, boolean bluetoothOnly) {
        switch (type) {
            case COMMAND_UNLOCK_DOOR:
                if (!bluetoothOnly && value == 1) {
                    // take(1) uses only the first capability value and then ends the subscription,
                    // so a later emission cannot open the prompt a second time.
                    remoteCommands.hasCapability(XMCapabilityKey.ALLOW_START)
                            .take(1)
                            .subscribe(allowed -> {
                                startInvisible(allowed);
                            });
                }
                break;
        }
    }

    /**
     * The invisible prompt opens only when ALLOW_START is true; false leaves the UI alone.
     */
    private void startInvisible(Boolean allowed) {
        if(allowed) {
            context.startActivity(InvisibleActivity.createPromptIntent(context));
        }
    }


    /**
     * Called by the service host for each finished command. Every result is logged. Five internal
     * types stop there, and all others are broadcast to the app; only then, and only if success is
     * true, is the unlock check run. Example: a successful remote COMMAND_UNLOCK_DOOR with value 1
     * is broadcast and may then open the prompt, while a failed one is only broadcast.
     */
    @Override
    public void reportResult(XMParameters type, long value, boolean bluetoothOnly, boolean success, Throwable error) {
        Timber.d("Got command result for " + type + ": value? " + value
                        + ", success? " + success
                        + ", bluetooth? " + bluetoothOnly
                        + ", error? " + error);

        // Results for authorization, driver identification, Bluetooth disconnect, device battery
        // and device presence are neither broadcast nor checked for the unlock prompt.
        if (type == XMParameters.COMMAND_AUTHORIZE
                || type == XMParameters.COMMAND_IDENTIFY_DRIVER
                || type == XMParameters.COMMAND_DISCONNECT_BLUETOOTH
                || type == XMParameters.COMMAND_DEVICE_BATTERY_STATUS
                || type == XMParameters.COMMAND_DEVICE_PRESENCE) {
            Timber.d("Not broadcasting " + type);
            return;
        }

        BroadcastNotifier.notifyCommandResult(context, type, value, bluetoothOnly, success, error);

        if (success) {
            onUnlockResult(type, value, bluetoothOnly);
        }
    }

    @Override
    public ConnectionListener getListener() {
        return listener;
    }

    @Override
    public Notification buildNotification(boolean pinRequest, boolean isConnected, String uuid) {
        // getMyMemoryState fills the passed info with this process's importance. FOREGROUND or
        // VISIBLE counts as the user seeing the app.
        final ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);

        final boolean foreground = appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;

        // These defaults describe the scanning state. pinRequest is tested first, so a call with
        // both flags true shows the PIN prompt. The connected channel is split by foreground so
        // the two states can carry different alert settings.
        String channelId = "connection_scan";
        String contentText = appSettings.getScanningLabel();

        if (pinRequest) {
            channelId = "connection_pin_request";
            contentText = appSettings.getCarFoundPinPrompt(uuid);
        } else if (isConnected) {
            channelId = foreground ? "connection_connected_foreground" : "connection_connected_background";
            contentText = appSettings.getConnectedLabel(uuid);
        }


        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(appSettings.getAppName());
        builder.setContentText(contentText);
        builder.setSmallIcon(R.drawable.ic_notification_connection);
        if (pinRequest) {
            builder.setContentIntent(createPinIntent());
        } else {
            builder.setContentIntent(createOpenAppIntent());
        }

        // A PIN request, or a connection while the app is hidden, gets priority 2 with defaults 1
        // and a vibration of 0 ms delay then 250 ms. A connection with the app visible stays at
        // priority 0, and scanning drops to -2; both clear sound and vibration. For example,
        // isConnected true with the app in the background takes the first branch.
        if (pinRequest || (isConnected && !foreground)) {
            builder.setPriority(2);
            builder.setDefaults(1);
            builder.setVibrate(new long[]{0, 250});
        } else if (isConnected) {
            builder.setPriority(0);
            builder.setDefaults(0);
            builder.setSound(null);
            builder.setVibrate(new long[]{0});
        } else {
            builder.setPriority(-2);
            builder.setDefaults(0);
            builder.setSound(null);
            builder.setVibrate(new long[]{0});
        }

        // Without device authorization the notification has no buttons. A PIN request offers
        // connect and don't connect. Connected offers unlock, lock and disconnect. Scanning offers
        // unlock and lock, with reconnect in place of disconnect.
        if (remoteCommands.isDeviceAuthorized()) {
            if (pinRequest) {
                builder.addAction(0, appSettings.getConnectAction(), createPinIntent());
                builder.addAction(0, appSettings.getDoNotConnectAction(), createDisconnectIntent());
            } else if (isConnected) {
                builder.addAction(0, appSettings.getUnlockAction(), createUnlockIntent());
                builder.addAction(0, appSettings.getLockAction(), createLockIntent());
                builder.addAction(0, appSettings.getDisconnectAction(), createDisconnectIntent());
            } else {
                builder.addAction(0, appSettings.getUnlockAction(), createUnlockIntent());
                builder.addAction(0, appSettings.getLockAction(), createLockIntent());
                builder.addAction(0, appSettings.getReconnectAction(), createReconnectIntent());
            }
        }

        return builder.build();
    }

    @Override
    public String getAppVersion() {
        // Taken from DeviceSettings.getVersionString.
        return carStatus.getVersionString();
    }

    @Override
    public boolean isHuaweiDevice() {
        // Delegates to MapUtils.isHuaweiOnly with this object's context.
        return MapUtils.isHuaweiOnly(context);
    }

    @Override
    public boolean isForeground() {
        // Returns DeviceSettings.isDebugEnabled(); it does not look at process importance the way
        // buildNotification does.
        return carStatus.isDebugEnabled();
    }

    @Override
    public int getNotificationId() {
        // A single fixed id, so a notification posted under it replaces the previous one instead
        // of adding another.
        return 100000;
    }

}
