/*
 * Shows no content of its own; it is started by one of three intent factories and acts on the
 * boolean extra each one sets. In forced keyguard mode it asks the window to dismiss the keyguard
 * and keeps a pending action, which presenceReceiver forwards to RemoteCommandReceiver once the
 * user is present. Unlock confirmation and allow-start instead show a yes/no dialog whose positive
 * button unlocks the doors or allows start. Every mode posts a delayed finish on the shared
 * handler, which onNewIntent and onDestroy clear first.
 */
package com.melrorio.garbevio.common.activity;

import timber.log.Timber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.melrorio.garbevio.auth.pin.PinCodeActivity;
import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.receivers.RemoteCommandReceiver;
import com.melrorio.garbevio.data.repository.CarRepository;

import cz.garbevio.communication.model.IXMUserSettings;

public class InvisibleActivity extends BaseActivity {
    /**
     * One handler holds the timeout finish callbacks, so removeCallbacksAndMessages(null) drops
     * them all at once.
     */
    private Handler handler = new Handler();
    /**
     * Set only in forced keyguard mode; cleared after forwarding and again in onDestroy.
     */
    private String pendingAction;

    /**
     * Registered in forced keyguard mode only. Forwards pendingAction to RemoteCommandReceiver and
     * finishes.
     */
    private BroadcastReceiver presenceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final Intent remoteCommand = new Intent(context, RemoteCommandReceiver.class);
            remoteCommand.setAction("com.melrorio.garbevio.action.ACTION_KEYGUARD_CONFIRMATION");
            // Forwarded under PENDING_ACTION, a different key from the STRING_PENDING_ACTION extra
            // it was read from; it is null if the intent carried none.
            remoteCommand.putExtra("PENDING_ACTION", pendingAction);
            context.sendBroadcast(remoteCommand);

            Timber.d("User present, keyguard dismissed with keyguardPendingAction: " + pendingAction);

            pendingAction = null;
            finish();
        }
    };

    /**
     * Filled by the activity component's inject call in injectActivity; only the unlock path uses
     * it.
     */
    CarRepository carRepository;

    public static Intent createPromptIntent(final Context context) {
        final Intent intent = new Intent(context, InvisibleActivity.class);
        intent.putExtra("BOOLEAN_IS_ALLOW_START_PROMPT", true);
        // NEW_TASK lets callers outside an activity, such as a receiver, start it; all three
        // factories set the same flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Bundle extras = new Bundle();
        extras.putInt("screen_type_extras", 14);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * The pending action travels in the intent and is read back in handleIntent; unlike the two
     * prompt factories, no screen type extra is added.
     */
    public static Intent createForcedKeyguardIntent(final Context context, final String pendingAction) {
        final Intent intent = new Intent(context, InvisibleActivity.class);
        intent.putExtra("BOOLEAN_IS_FORCED_KEYGUARD", true);
        intent.putExtra("STRING_PENDING_ACTION", pendingAction);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent createUnlockConfirmIntent(final Context context) {
        final Intent intent = new Intent(context, InvisibleActivity.class);
        intent.putExtra("BOOLEAN_IS_UNLOCK_CONFIRMATION", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final Bundle extras = new Bundle();
        extras.putInt("screen_type_extras", 14);
        intent.putExtras(extras);
        return intent;
    }

    private void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }

        // Extras are checked in this order, so the first matching flag decides the mode; each
        // factory sets only one of them.
        if (intent.getBooleanExtra("BOOLEAN_IS_FORCED_KEYGUARD", false)) {
            // Asks the window to dismiss the keyguard while this activity is shown.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            pendingAction = intent.getStringExtra("STRING_PENDING_ACTION");

            // Automatically finish this activity after a timeout.
            handler.postDelayed(this::finish, 30000);
        } else if (intent.getBooleanExtra("BOOLEAN_IS_UNLOCK_CONFIRMATION", false)) {
            navigator.showConfirmDialog(
                    localization.getRemoteUnlockPrompt(),
                    localization.getMyCarYesLabel(),
                    localization.getMyCarNoLabel(),
                    new AlertDialogFragment.IAlertDialog() {
                        @Override
                        public void onPositive() {
                            // The settings read and the unlock run asynchronously; finish is
                            // called right after starting them.
                            unlockIfAllowed(InvisibleActivity.this);

                            finish();
                        }

                        @Override
                        public void onNegative() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }
            );

            // Automatically finish after a timeout.
            handler.postDelayed(this::finish, 30000);
        } else if (intent.getBooleanExtra("BOOLEAN_IS_ALLOW_START_PROMPT", false)) {
            navigator.showConfirmDialog(
                    localization.getAllowStartDialogDescription(),
                    localization.getAllowStartAllowButton(),
                    localization.getAllowStartDialogCancel(),
                    new AlertDialogFragment.IAlertDialog() {
                        @Override
                        public void onPositive() {
                            // Success is ignored and a failure is only logged.
                            carBox.allowStart().subscribe(o -> {
                            }, e -> Timber.e(e, "Failed to allow start"));

                            finish();
                        }

                        @Override
                        public void onNegative() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }
            );

            // Three minutes, six times the 30-second limit of the other two modes.
            handler.postDelayed(this::finish, 180000);
        }
    }

    private void unlockCar(final Context context, final IXMUserSettings userSettings) {
        // A PIN is demanded only if the settings require it and the repository reports registered;
        // otherwise the doors are unlocked directly.
        if (userSettings.getRequiredPinOnUnlock() && carRepository.isRegistered()) {
            context.startActivity(PinCodeActivity.createRemoteUnlockIntent(context));
        } else {
            carBox.unlockDoors().subscribe(o -> {
            }, e -> Timber.e(e, "Failed to unlock car"));
        }
    }

    private void unlockIfAllowed(final Context context) {
        carRepository
                .getUserSettings()
                .first()
                .subscribe((result) -> unlockCar(context, result),
                        e -> Timber.e(e, "Failed to read user settings"));
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        handleIntent(intent);

        // Only the forced keyguard ends at the unlock; a prompt stays until answered or timed out.
        if (intent != null && intent.getBooleanExtra("BOOLEAN_IS_FORCED_KEYGUARD", false)) {
            final IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
            registerReceiver(presenceReceiver, filter);

            Timber.d("presenceReceiver registered");
        }
    }

    @Override
    protected void onDestroy() {
        // Pending timeout finishes are dropped before teardown.
        handler.removeCallbacksAndMessages(null);
        // Non-forced modes never register the receiver, and unregisterReceiver then throws
        // IllegalArgumentException; the catch covers that case.
        try {
            unregisterReceiver(presenceReceiver);
            Timber.d("presenceReceiver unregistered");
        } catch (final Exception e) {
            Timber.e(e, "Cannot unregister presenceReceiver");
        }

        pendingAction = null;

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Clears the previous mode's timeout so only the new intent's delayed finish stays
        // pending.
        handler.removeCallbacksAndMessages(null);
        handleIntent(intent);
    }
}
