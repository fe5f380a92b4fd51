/*
 * Runs audio knock detection inside a foreground service while a logged-in user has it enabled and
 * the car connection is up, and turns each accepted knock into a CarCommandApi call chosen by the
 * last known lock state. The constructor, connection-state changes, items from a second watched
 * stream and service start commands all lead to refreshDetector. refreshDetector checks login, the
 * enabled setting, connection state and battery level in that order, then starts or stops the
 * detector. While connected it keeps two subscriptions, one feeding lockState and one triggering
 * refreshes, and LOCK guards them along with lastKnockTime.
 */
package app.device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.car.CarApi;
import app.car.CarCommandApi;
import app.util.ErrorMapper;

import com.melrorio.knockdetector.KnockDetector;

import cz.garbevio.communication.base.ForegroundService;
import cz.garbevio.communication.base.IForegroundServiceDelegate;
import cz.garbevio.communication.bluetooth.uart.UartService.ConnectionState;
import cz.garbevio.communication.model.IXMUserSettings;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMParameters;

import timber.log.Timber;

import rx.Subscription;

public class KnockDetectionDelegate implements IForegroundServiceDelegate {

    // static members
    private static final Object LOCK = new Object();

    // members
    private final ForegroundService service;
    private final CarApi bluetoothSource;
    private final CarCommandApi carCommands;

    private KnockDetector knockDetector;
    private Subscription stateSubscription;
    private Subscription lockStateSubscription;
    private Subscription sensitivitySubscription;

    /**
     * Starts as UNKNOWN and returns to UNKNOWN whenever the lock subscription is torn down, so a
     * knock with no fresh reading takes the same branch as TRUE.
     */
    private XMBoolean lockState = XMBoolean.UNKNOWN;
    /**
     * Stays 0 until the first accepted knock, so the first knock is never throttled.
     */
    private long lastKnockTime;

    public KnockDetectionDelegate(ForegroundService service, CarApi bluetoothSource, CarCommandApi carCommands) {
        this.service = service;
        this.bluetoothSource = bluetoothSource;
        this.carCommands = carCommands;

        // When not paired, the constructor returns before any detector or subscription exists, but
        // handleStartCommand still calls refreshDetector later.
        if (!bluetoothSource.isPaired()) {
            Timber.v("BT not supported, KnockDetectorDelegate will not continue");
            return;
        }

        refreshDetector();
        stateSubscription = bluetoothSource
                .getConnectionState()
                .subscribe(this::onConnectionStateChanged, this::onConnectionError);
    }

    private void setLockState(XMBoolean locked) {
        synchronized (LOCK) {
            lockState = locked;
        }
    }

    private void onConnectionStateChanged(ConnectionState state) {
        // The emitted state is not read, because both calls read the current connection value.
        // Subscribing first means the lock stream is already running when the detector starts.
        subscribeLockState();
        refreshDetector();
    }

    private void onConnectionError(Throwable throwable) {
        Timber.e(throwable, "Connection state observable failed");
    }

    private void onLockStateError(Throwable throwable) {
        Timber.e(throwable, "Lock state observable failed");
    }

    private void onSensitivityChanged(Integer newSensitivity) {
        // need to refresh detector settings
        refreshDetector();
    }

    private void startDetector() {
        if (ContextCompat.checkSelfPermission(service, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Timber.w("Record Audio permission not granted. Won't start knock detection.");
            return;
        }

        // Created once and reused across refreshes. stopDetector nulls it, so the next start
        // builds a new one with the callback attached.
        if (knockDetector == null) {
            knockDetector = new KnockDetector(service);
            knockDetector.setCallback(this::onKnockGesture);
            Timber.d("Knock detection created.");
        }

        // Falls back to 50 when reading the settings fails.
        int sensitivity = 50;
        try {
            IXMUserSettings settings = bluetoothSource.loadUserSettings().toBlocking().first();
            sensitivity = settings.getKnockDetectionSensitivity();
        } catch (Exception e) {
            Timber.e(e, "Failed to read knock detection sensitivity");
            ErrorMapper.handleThrowable(e);
        }
        // Both settings come from one value: sensitivity 50 gives noise factor 40 and detector
        // sensitivity 60.
        knockDetector.getSettings().setNoiseFactor(sensitivity - 10);
        knockDetector.getSettings().setSensitivity(sensitivity + 10);
        knockDetector.start();

        // Passes this delegate to the service host's listener through onValue on every start.
        bluetoothSource.getServiceHost().getListener().onValue(this);
    }

    private void refreshDetector() {
        // Each failed check returns early. Only the battery check keeps the lock and refresh
        // subscriptions alive.
        if (!bluetoothSource.isUserLogged()) {
            Timber.d("Knock detector not starting, user is not logged in");
            stopDetector(true);
            return;
        }

        boolean isEnabled = false;
        try {
            IXMUserSettings settings = bluetoothSource.loadUserSettings().toBlocking().first();
            isEnabled = settings.getKnockDetectionEnabled();
        } catch (Exception e) {
            Timber.e(e, "Failed to read knock detection settings");
            ErrorMapper.handleThrowable(e);
        }
        if (!isEnabled) {
            stopDetector(true);
            return;
        }

        // get current BT status
        ConnectionState state = bluetoothSource.getConnectionStateValue();
        if (state == ConnectionState.STATE_DISCONNECTED) {
            stopDetector(true);
            return;
        }

        // When getBatteryLevel() returns exactly 1, listening stops but the subscriptions stay, so
        // a later refresh can start the detector again.
        if (bluetoothSource.getBatteryLevel() == 1) {
            // stop listening but keep the lock state subscriptions
            stopDetector(false);
            return;
        }

        // Other states fall through with no action and leave any running detector as it is. On
        // connected, startDetector runs even for an existing detector, reapplying sensitivity and
        // calling start again.
        if (state == ConnectionState.STATE_CONNECTED) {
            startDetector();
        }
    }

    private void stopDetector(boolean stopLockSubscription) {
        if (knockDetector != null) {
            knockDetector.stop();
            knockDetector = null;
            Timber.d("Knock detection stopped.");
        }

        if (stopLockSubscription) {
            unsubscribeLockState();
        }
    }

    private void subscribeLockState() {
        // Subscribes only while connected. Each subscription is created only if absent or already
        // ended, so repeated state changes do not stack duplicates.
        if (bluetoothSource.getConnectionStateValue() != ConnectionState.STATE_CONNECTED) {
            return;
        }

        synchronized (LOCK) {
            if (lockStateSubscription == null || lockStateSubscription.isUnsubscribed()) {
                lockStateSubscription = bluetoothSource
                        .fetchParameter(XMParameters.LOCKED_BOOLEAN, XMBoolean.class)
                        .compose(ForegroundService.ioToMainTransformer())
                        .doOnSubscribe(() -> Timber.d("Knock detection subscribed to lock state."))
                        .doOnUnsubscribe(() -> Timber.d("Knock detection unsubscribed from lock state."))
                        .subscribe(this::setLockState, this::onLockStateError);
            }

            // Each item from countDrives(false) triggers refreshDetector, and the item's value is
            // not used.
            if (sensitivitySubscription == null || sensitivitySubscription.isUnsubscribed()) {
                sensitivitySubscription = bluetoothSource
                        .countDrives(false)
                        .compose(ForegroundService.ioToMainTransformer())
                        .subscribe(this::onSensitivityChanged, this::onLockStateError);
            }
        }
    }

    private void unsubscribeLockState() {
        synchronized (LOCK) {
            if (lockStateSubscription != null && !lockStateSubscription.isUnsubscribed()) {
                lockStateSubscription.unsubscribe();
            }
            lockStateSubscription = null;
            lockState = XMBoolean.UNKNOWN;

            if (sensitivitySubscription != null && !sensitivitySubscription.isUnsubscribed()) {
                sensitivitySubscription.unsubscribe();
            }
            sensitivitySubscription = null;
        }
    }

    private void onKnockGesture() {
        Timber.d("Knock gesture detected.");

        // Knocks are ignored unless connected at the moment of the gesture.
        if (bluetoothSource.getConnectionStateValue() != ConnectionState.STATE_CONNECTED)
            return;

        synchronized (LOCK) {
            // only start again 3 seconds later
            if (System.currentTimeMillis() - lastKnockTime < 3000) {
                Timber.d("Too soon for another knocking command. Gesture ignored.");
                return;
            }
        }

        // UNKNOWN and TRUE both call flushQueue and notify onConnected. FALSE calls openTrunk and
        // notifies onDisconnected.
        switch (lockState) {
            case UNKNOWN:
            case TRUE:
                // car is locked or its state is unknown, unlock it
                carCommands.flushQueue().subscribe(
                        result -> Timber.d("Knocking unlock result is in: %s", result),
                        throwable -> Timber.e(throwable, "Knocking unlock failed"));
                bluetoothSource.getServiceHost().getListener().onConnected();
                break;
            case FALSE:
                // car is unlocked, lock it
                carCommands.openTrunk().subscribe(
                        result -> Timber.d("Knocking lock result is in: %s", result),
                        throwable -> Timber.e(throwable, "Knocking lock failed"));
                bluetoothSource.getServiceHost().getListener().onDisconnected();
                break;
            default:
                break;
        }

        synchronized (LOCK) {
            // Stamped after the switch, including for any other enum value, so every accepted
            // gesture restarts the 3 second window.
            lastKnockTime = System.currentTimeMillis();
        }
    }

    @Override
    public void handleStartCommand(Intent intent, int flags, int startId) {
        refreshDetector();
    }

    @Override
    public DelegateType getType() {
        return DelegateType.KNOCK_DETECTION;
    }

    @Override
    public void onDestroy() {
        // tear down subscriptions
        if (stateSubscription != null && !stateSubscription.isUnsubscribed()) {
            stateSubscription.unsubscribe();
        }

        // Runs after the connection stream is dropped, so no later state change can restart the
        // detector. It stops the detector and both lock-related subscriptions.
        stopDetector(true);

        // remove this instance from listeners
        bluetoothSource.getServiceHost().getListener().onFailure(this);
    }
}
