/*
 * Receives broadcast car commands (unlock, lock, disconnect, reconnect, an info toast, and a
 * keyguard confirmation that carries a follow-up action) and dispatches each to the car
 * connection, the repository and the widget click handler. Dependencies are injected at the start
 * of every onReceive. An unlock sent from the phone while the device is locked first loads user
 * settings. It runs directly only when forced keyguard is off and the car is connected; otherwise
 * the action is handed to an invisible activity. The unlock itself may go to a confirmation
 * screen, a widget refresh, a PIN screen or a direct door command, depending on bluetooth,
 * internet and PIN settings.
 */
package com.melrorio.garbevio.common.receivers;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.auth.pin.PinCodeActivity;
import com.melrorio.garbevio.common.activity.InvisibleActivity;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.ToastFactory;
import com.melrorio.garbevio.common.wearables.RemoteCarState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.IXMUserSettings;
import timber.log.Timber;

import static android.widget.Toast.LENGTH_SHORT;

public class RemoteCommandReceiver extends BroadcastReceiver {
    /**
     * Action names matched in handleAction; only ACTION_KEYGUARD_CONFIRMATION is replaced by the
     * PENDING_ACTION extra before dispatch.
     */
    private static final String ACTION_KEYGUARD_CONFIRMATION = "com.melrorio.garbevio.action.ACTION_KEYGUARD_CONFIRMATION";
    private static final String ACTION_UNLOCK_CAR = "com.melrorio.garbevio.action.ACTION_UNLOCK_CAR";
    private static final String ACTION_NON_EXCLUSIVE = "com.melrorio.garbevio.action.ACTION_NON_EXCLUSIVE";
    private static final String ACTION_DISCONNECT = "com.melrorio.garbevio.action.ACTION_DISCONNECT";
    private static final String ACTION_RECONNECT = "com.melrorio.garbevio.action.ACTION_RECONNECT";
    private static final String ACTION_LOCK_CAR = "com.melrorio.garbevio.action.ACTION_LOCK_CAR";

    /**
     * These fields are package-private so RemoteCommandReceiverMembersInjector in the same package
     * can assign them; they are null until the injection call in onReceive.
     */
    BoxApi carConnection;

    ActionHandler carController;

    RemoteBridge carState;

    LocalizedStrings stringProvider;

    DeviceSettings authGuard;

    CarRepository settingsStore;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Timber.d("Remote Command Received: %s", intent.getAction());
        // Must run before any field is touched, because every handler below reads the injected
        // fields.
        GarbevioApp.get(context).getAppComponent().injectRemoteCommandReceiver(this);

        final String action = intent.getAction();
        // A broadcast without an action does nothing beyond the injection above.
        if (action == null) {
            return;
        }

        // Only used when the action is ACTION_KEYGUARD_CONFIRMATION; may be null.
        final String pendingAction = intent.getStringExtra("PENDING_ACTION");
        // Defaults to false, so only intents that set the extra skip the lock-screen check here
        // and the bluetooth check in handleAction.
        final boolean fromWear = intent.getBooleanExtra("FROM_WEAR_OS", false);

        final KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // Only a phone-originated unlock on a locked device waits for settings; lock, disconnect
        // and the rest run immediately even when locked. Each value the settings stream emits
        // calls onSettingsLoaded, and the callback may run after onReceive has returned.
        if (ACTION_UNLOCK_CAR.equals(action) && !fromWear && isDeviceLocked(keyguardManager)) { // If device is locked ask if forced keyguard is enabled
            settingsStore.getUserSettings().subscribe(
                    userSettings -> onSettingsLoaded(context, action, pendingAction, fromWear, userSettings),
                    throwable -> Timber.e(throwable, "Failed to get user settings"));
        } else {
            handleAction(context, action, pendingAction, fromWear);
        }
    }

    /**
     * API 22 and later use isDeviceLocked; older versions fall back to whether the keyguard
     * restricts input.
     */
    private boolean isDeviceLocked(KeyguardManager keyguardManager) {
        boolean isLocked;
        // First we check the locked state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            isLocked = keyguardManager.isDeviceLocked();
        } else {
            isLocked = keyguardManager.inKeyguardRestrictedInputMode();
        }
        return isLocked;
    }

    private void onSettingsLoaded(Context context, String action, String pendingAction, boolean fromWear, IXMUserSettings userSettings) {
        // Forced keyguard on means the lock-screen command must not run directly.
        final boolean allowWidgetOnLockScreen = !userSettings.getForcedKeyguardEnabled();

        // Both conditions are needed: for example, forced keyguard off but the connection not in
        // STATE_CONNECTED still goes through the invisible activity.
        if (allowWidgetOnLockScreen && settingsStore.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED) {
            // User allowed access on lockscreen and car is connected
            handleAction(context, action, pendingAction, fromWear);
        } else {
            // Otherwise the action goes through the invisible activity
            startInvisibleUnlock(context, action);

            Timber.d("Screen unlock requested with action: " + action);
        }
    }

    private void unlockCar(Context context, IXMUserSettings userSettings) {
        // A PIN is required only when the setting is on and the repository reports registration;
        // if either is false, the doors are unlocked without a PIN.
        final boolean enterPinOnUnlock = userSettings.getRequiredPinOnUnlock() && settingsStore.isRegistered();
        if (enterPinOnUnlock) {
            // User has enabled this option, show pin dialog
            authGuard.closeSystemDialogs();
            // This path sends no door command itself; unlocking is left to the activity built by
            // createRemoteUnlockIntent.
            context.startActivity(PinCodeActivity.createRemoteUnlockIntent(context));
        } else {
            // User skipped PIN check, we ask for unlock directly
            carConnection.unlockDoors().subscribe(v -> {
            }, e -> Timber.e(e, "Failed to unlock car"));
        }
    }

    private void loadSettingsAndUnlock(final Context context) {
        // first() takes a single settings value, so one call leads to at most one unlockCar.
        settingsStore.getUserSettings().first().subscribe(userSettings -> unlockCar(context, userSettings),
                throwable -> Timber.e(throwable, "Failed to get user settings"));
    }

    private void startInvisibleUnlock(Context context, String action) {
        authGuard.closeSystemDialogs();
        // The requested action is put into the intent so the activity receives the command it was
        // started for.
        context.startActivity(InvisibleActivity.createForcedKeyguardIntent(context, action));
    }

    /**
     * Resolves a keyguard confirmation to its pending action, then runs that action and reports it
     * to carController.
     */
    private void handleAction(Context context, String action, String pendingAction, boolean fromWear) {
        Timber.d("handleAction " + action);

        if (ACTION_KEYGUARD_CONFIRMATION.equals(action)) {
            Timber.d("Keyguard confirmed with pendingAction: " + pendingAction);
            // A confirmation without a pending action stops here, with no command and no widget
            // click recorded.
            if (pendingAction == null) return;
            Timber.d("CHANGED ACTION TO " + pendingAction);
            // For example, a confirmation carrying ACTION_LOCK_CAR continues as a lock; an
            // unrecognised pending string falls to the default branch.
            action = pendingAction;
        }

        switch (action) {
            case ACTION_UNLOCK_CAR:
                Timber.d("UNLOCKING CAR (if BT is connected or dialog confirmed)");
                authGuard.closeSystemDialogs();
                // Three outcomes: bluetooth not connected on a phone request with internet
                // available shows the confirmation screen; the same without internet only
                // refreshes widgets; a connected car or a wear request loads settings and unlocks.
                if (carState.getBluetoothState() != RemoteCarState.BluetoothState.CONNECTED && !fromWear) {
                    if (carState.isInternetConnected()) {
                        try {
                            // Any exception from starting the activity is caught and logged, so
                            // the broadcast completes.
                            context.startActivity(InvisibleActivity.createUnlockConfirmIntent(context));
                        } catch (Exception e) {
                            Timber.e(e, "Failed to start invisible activity");
                        }
                    } else
                        carState.updateWidgets();
                } else
                    loadSettingsAndUnlock(context);

                // Runs on every unlock branch, whether or not a door command was sent.
                carController.clickLockWidgetUnlock();
                break;

            case ACTION_LOCK_CAR:
                Timber.d("LOCKING CAR");
                authGuard.closeSystemDialogs();
                // Fire and forget: the result is ignored and errors are only logged.
                carConnection.lockDoors().subscribe(v -> {
                }, e -> Timber.e(e, "Failed to lock car"));
                carController.clickLockWidgetLock();
                break;

            case ACTION_DISCONNECT:
                Timber.d("DISCONNECTING CAR");
                carConnection.disconnect().subscribe(v -> {
                }, e -> Timber.e(e, "Failed to manually disconnect car"));
                carController.clickLockWidgetBluetoothDisconnect();
                break;

            case ACTION_RECONNECT:
                Timber.d("RECONNECTING CAR");
                // The stored flag is set to true before reconnect is requested; a failure is only
                // logged and reconnect still runs.
                settingsStore.setLights(Boolean.TRUE).subscribe(v -> {
                }, e -> Timber.e(e, "Failed to enable autoconnect"));
                carConnection.reconnect();
                carController.clickLockWidgetBluetoothReconnect();
                break;

            case ACTION_NON_EXCLUSIVE:
                Timber.d("NON EXCLUSIVE info toast");
                // Shows a short toast with the exclusive-only text; no command is sent to the car.
                ToastFactory.makeText(context, stringProvider.getCarControlExclusiveOnlyText(), LENGTH_SHORT).show();
                break;

            // Unknown actions are ignored.
            default:
                break;
        }
    }
}
