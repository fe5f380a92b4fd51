/*
 * Keeps a Bluetooth connection to the user's active car while hosted by ForegroundService. Each
 * start command refreshes cached settings when stale and may force a reconnect. It then scans the
 * bonded or found devices for one named after the active car's public id and connects when
 * settings and state allow. Connection and autoconnect state are pushed into the service's
 * notification through updateForeground. On destroy it unregisters its Bluetooth receiver, cancels
 * its three subscriptions and schedules an alarm that relaunches the service through
 * AutoConnectAlarmReceiver about 7 s later.
 */
package cz.garbevio.communication.bluetooth;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;

import cz.garbevio.communication.base.ForegroundService;
import cz.garbevio.communication.base.IForegroundServiceDelegate;
import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.model.IXMUserSettings;

import app.car.XMCommServiceImpl;
import app.util.ErrorMapper;

import timber.log.Timber;

import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class AutoConnectDelegate implements IForegroundServiceDelegate {
    private BroadcastReceiver stateReceiver;
    /**
     * Starts as DISCONNECTED. canConnect requires exactly DISCONNECTED, so a new connection is
     * tried only after a previous one has been reported as ended.
     */
    private UartService.ConnectionState connectionState;
    /**
     * Written from io-thread callbacks and read when pushing state to the service, hence volatile.
     */
    private volatile boolean autoconnectActive;
    private ForegroundService service;

    /**
     * Each subscription is set back to null when its stream terminates; a non-null, live one
     * blocks starting a second stream of the same kind.
     */
    private Subscription scanSubscription = null;
    private Subscription connectSubscription = null;
    private Subscription forceConnectSubscription = null;

    /**
     * Zero until the first successful load, so the first staleness check always loads settings.
     */
    private long lastSettingsTime;
    /**
     * These three are filled by updateSettings, with fallback values when loading fails.
     */
    private Boolean autoconnectEnabled;
    private Boolean foregroundDisabled;
    private Boolean pinRequiredOnAutoconnect;

    private XMCommServiceImpl core;

    /**
     * Without pairing the constructor returns before registering the receiver, which is why
     * onDestroy checks stateReceiver for null.
     */
    public AutoConnectDelegate(ForegroundService service) {
        this.connectionState = UartService.ConnectionState.STATE_DISCONNECTED;
        this.autoconnectActive = false;
        this.service = service;
        core = XMCommServiceImpl.getInstance();

        if (!core.isPaired()) {
            Timber.v("BT not supported, AutoConnectDelegate will not continue");
            return;
        }

        registerStateReceiver();
        updateForeground();
    }




    private CarInfo selectDevice(Set<CarInfo> deviceSet) {
        return findDeviceByName(deviceSet);
    }

    /**
     * Example: the active car is found, nothing blocks autoconnect, no PIN is needed, autoconnect
     * is enabled and the state is DISCONNECTED, so connect2 is called with its address.
     */
    private void onScanResult(CarInfo carInfo) {
        boolean autoconnectBlocked = isAutoconnectBlocked();
        if (carInfo != null && !autoconnectBlocked && canConnect()) {
            connect2(carInfo.getAddress());
        }

        //autoconnect is active while the car is found but a PIN is still required
        autoconnectActive = carInfo != null && !autoconnectBlocked && isPinRequired()
                && shouldAutoconnect();

        updateForeground();
    }

    private void clearScanSubscription() {
        scanSubscription = null;
    }

    /**
     * Returns Object so it can serve as the callable for Observable.fromCallable. On failure it
     * falls back to autoconnect on, foreground allowed and no PIN, and leaves lastSettingsTime
     * unchanged so the next check retries.
     */
    private Object updateSettings() throws Exception {
        try {
            IXMUserSettings settings = (IXMUserSettings) core.loadUserSettings().toBlocking().first();
            autoconnectEnabled = settings.getAutoconnectEnabled();
            foregroundDisabled = settings.getForegroundServiceDisabled();
            pinRequiredOnAutoconnect = settings.getRequiredPinOnAutoconnect();

            lastSettingsTime = System.currentTimeMillis();
        } catch (Exception e) {
            Timber.e(e, "updateSettings failed");
            autoconnectEnabled = true;
            foregroundDisabled = false;
            pinRequiredOnAutoconnect = false;

            ErrorMapper.handleThrowable(e);
        }

        return null;
    }

    /**
     * Every completed settings refresh also starts a scan if none is running.
     */
    private void onSettingsLoaded(Object empty) {
        startScan();
    }

    /**
     * Drops the Bluetooth link, marks the state DISCONNECTED, updates the notification, then
     * passes the error on through core.emitError.
     */
    private void onConnectionLost(Throwable throwable) {
        Timber.d("onConnectionErrorOrLost() called");

        autoconnectActive = false;

        core.getBluetooth().disconnect();

        connectionState = UartService.ConnectionState.STATE_DISCONNECTED;
        updateForeground();

        core.emitError(throwable);
    }

    private void onConnected() {
        Timber.d("onConnectionEstablished() called");

        connectionState = UartService.ConnectionState.STATE_CONNECTED;
        autoconnectActive = false;
        updateForeground();
    }

    /**
     * A loss is reported only when the previous state was CONNECTED and the new one is anything
     * else. The new state is stored afterwards, so it replaces the DISCONNECTED set inside
     * onConnectionLost.
     */
    private void handleConnectionState(UartService.ConnectionState state) {
        Timber.d("onConnectionStateChange() called with: state = [" + state + "]");

        if (state == UartService.ConnectionState.STATE_CONNECTED) {
            onConnected();
        } else if (connectionState != UartService.ConnectionState.STATE_DISCONNECTED
                && state != UartService.ConnectionState.STATE_CONNECTED
                && connectionState == UartService.ConnectionState.STATE_CONNECTED) {
            onConnectionLost(new ConnectionException("Lost connection..."));

        }

        connectionState = state;

    }

    /**
     * ELAPSED_REALTIME_WAKEUP can wake the device. Because the PendingIntent is the same each
     * time, AlarmManager.set replaces any alarm still pending from an earlier destroy.
     */
    private void planNextAlarm() {
        Timber.d("planNextAlarm() called");

        AlarmManager alarmManager = (AlarmManager)
                service.getSystemService(Context.ALARM_SERVICE);

        PendingIntent alarmIntent = createAlarmPendingIntent(service);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + 7000, alarmIntent);
    }

    /**
     * When the adapter reports off or turning off, the car link is dropped; other adapter states
     * are ignored.
     */
    private void registerStateReceiver() {
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                    Timber.d("BluetoothAdapter.ACTION_STATE_CHANGED: " + state);

                    if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                        //disconnect when bluetooth is turned off
                        core.disconnectCarBt();
                    }
                }
            }
        };

        service.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Maps each emitted device set to the matching CarInfo, or to null when no device matches.
     */
    private Observable<CarInfo> scanDevices() {
        return core.getBtDevices()
                .map((deviceSet) -> selectDevice(deviceSet));
    }

    /**
     * Allows a connection only while fully disconnected, with autoconnect enabled, the exclusive
     * mode in effect and no PIN required.
     */
    private boolean canConnect() {
        boolean disabled = isPinRequired() || !shouldAutoconnect();
        return connectionState == UartService.ConnectionState.STATE_DISCONNECTED && !disabled;
    }

    /**
     * Both subscription and delivery run on io threads. The subscriber itself does nothing, since
     * the work happens in onScanResult; errors are only logged.
     */
    private void startScan() {
        if (scanSubscription == null || scanSubscription.isUnsubscribed()) {
            scanSubscription = scanDevices()
                    .doOnNext(this::onScanResult)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .doOnTerminate(this::clearScanSubscription)
                    .subscribe((carinfo) -> {/* nothing */}, (err) -> Timber.w(err, "SCAN ERROR"));
        }
    }

    private void unsubscribeQuietly(Subscription sub) {
        if (sub != null && !sub.isUnsubscribed()) {
            sub.unsubscribe();
        }
    }

    /**
     * Each field is nulled after unsubscribing so later start calls see no live stream.
     */
    private void unsubscribeAll()  {
        Timber.d("unsubscribeIfNeeded() called");
        unsubscribeQuietly(this.connectSubscription);
        this.connectSubscription = null;

        unsubscribeQuietly(this.scanSubscription);
        this.scanSubscription = null;

        unsubscribeQuietly(this.forceConnectSubscription);
        this.forceConnectSubscription = null;
    }

    private void updateForeground() {
        boolean isConnected = connectionState == UartService.ConnectionState.STATE_CONNECTED;
        service.updateForeground(autoconnectActive, isConnected);
    }

    /**
     * Example: settings loaded 3 s ago give 3000 <= 5000 and are kept. Without a scheduler the
     * callable runs on the calling thread, so the fields are up to date when shouldAutoconnect and
     * the other getters read them right after.
     */
    private void refreshSettingsIfStale() {
        long timeDiff = System.currentTimeMillis() - lastSettingsTime;

        if (timeDiff > 5000) {
            Observable
                    .fromCallable(this::updateSettings)
                    .subscribe(this::onSettingsLoaded, e -> Timber.e(e, "updateSettings failed"));
        }
    }

    /**
     * connect emits once the link request is made, then flatMap switches to the shared
     * connection-state stream. After each state other than CONNECTED, a gap of 10 s without a
     * further state fails the stream, which ends in onConnectionLost; after CONNECTED no timeout
     * applies.
     */
    private void connect2(final String mac_addr) {
        Timber.d("connect() called");

        if (connectSubscription == null || connectSubscription.isUnsubscribed()) {
            connectSubscription = core.getBluetooth().connect(mac_addr)
                    .flatMap(this::getConnectionObservable)
                    .timeout((state) -> state == UartService.ConnectionState.STATE_CONNECTED ? Observable.never()
                            : Observable.just(0).delay(10, TimeUnit.SECONDS))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .doOnTerminate(this::clearConnectSubscription)
                    .subscribe(this::onConnectStateChanged, this::onConnectError);

        }
    }

    /**
     * Returns the first device in the set's iteration order whose name equals the active car's
     * public id; with no id, no set or no match it returns null.
     */
    private CarInfo findDeviceByName(Set<CarInfo> deviceSet) {
        String pubid = core.getActiveCarPublicId();
        if (pubid == null || deviceSet == null) {
            return null;
        } else {
            for (CarInfo entry : deviceSet) {
                if (pubid.equals(entry.getName())) {
                    return entry;
                }
            }

            return null;
        }
    }

    /**
     * Disconnects first, then takes only the first scan result, which may be null. If nothing is
     * emitted, first() fails and the error is only logged.
     */
    private void forceConnect() {
        if (forceConnectSubscription == null || forceConnectSubscription.isUnsubscribed()) {
            forceConnectSubscription = core.disconnect(true)
                    .flatMap((v) -> scanForForceConnect(v))
                    .first()
                    .doOnNext((carInfo) -> onForceConnectScan(carInfo))
                    .doOnTerminate(this::clearForceSubscription)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribe((carInfo) -> {/* nothing */ }, (err) -> Timber.w(err, "Force connect failed"));
        }
    }

    private boolean shouldAutoconnect() {
        refreshSettingsIfStale();
        // Unboxes autoconnectEnabled, and also reports false while the service is in non-exclusive
        // mode.
        return autoconnectEnabled && !ForegroundService.nonExclusive;
    }

    private boolean isAutoconnectBlocked() {
        refreshSettingsIfStale();
        return foregroundDisabled || ForegroundService.nonExclusive;
    }

    /**
     * All four checks must hold for a PIN to be required.
     */
    private boolean isPinRequired() {
        // Stays false if any check throws. No PIN is required while the service host reports
        // foreground, nor within 180 s of a verified PIN (refreshStatus, as for unlock).
        boolean pinRequired = false;
        try {
            pinRequired = core.isCarReady() && core.isBusy() && isPinRequiredOnAutoconnect()
                    && !core.getServiceHost().isForeground();
        } catch (Exception e) {
            Timber.e(e, "isPinRequired failed");
            ErrorMapper.handleThrowable(e);
        }
        return pinRequired;
    }

    private boolean isPinRequiredOnAutoconnect() {
        refreshSettingsIfStale();
        return pinRequiredOnAutoconnect;
    }

    /**
     * The Void from the connect step is ignored; only the connection-state stream is used.
     */
    private Observable<UartService.ConnectionState> getConnectionObservable(Void disconnectVoid) {
        return core.getConnectionState();
    }

    private void clearConnectSubscription() {
        this.connectSubscription = null;
    }

    private void onConnectStateChanged(UartService.ConnectionState state) {
        Timber.d("Connect() Connection state changed: " + state);
        handleConnectionState(state);
    }

    private void onConnectError(Throwable throwable) {
        Timber.w(throwable, "Connect() failed:");
        onConnectionLost(throwable);
    }

    private Observable<CarInfo> scanForForceConnect(Void disconnectVoid) {
        return scanDevices();
    }


    /**
     * Unlike onScanResult, this checks only canConnect and does not consult isAutoconnectBlocked.
     */
    private void onForceConnectScan(CarInfo carInfo) {
        if (carInfo != null && canConnect()) {
            connect2(carInfo.getAddress());
        }
    }

    private void clearForceSubscription() {
        forceConnectSubscription = null;
    }

    private static Intent createAlarmIntent(Context context) {
        return new Intent(context, AutoConnectAlarmReceiver.class);
    }

    /**
     * Request code 0 and flags 0 give the same PendingIntent on every call, which lets
     * planNextAlarm replace an earlier alarm.
     */
    private static PendingIntent createAlarmPendingIntent(Context context) {
        return PendingIntent.getBroadcast(context, 0, createAlarmIntent(context), 0);
    }

    /**
     * Settings are refreshed first so the force and scan steps below see current values.
     */
    @Override
    public void handleStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand() called on instance %s with: " +
                        "intent = [%s], flags = [%s], startId = [%s]",
                this.toString(),
                intent,
                flags,
                startId);

        //if needed, start update of settings
        refreshSettingsIfStale();

        if (!core.isPaired()) {
            // Device does not support Bluetooth
            return;
        }

        Bundle extras = intent == null ? null : intent.getExtras();

        // launch stores this flag as a Boolean extra; it is false when the intent or the extra is
        // missing.
        if (extras != null && extras.getBoolean("SHOULD_FORCE_CONNECTION", false)) {
            forceConnect();
        }

        // The scan runs after any forced connect was started; with a connection already under way,
        // connect2 refuses a second one.
        startScan();
        updateForeground();
    }

    @Override
    public DelegateType getType() {
        return DelegateType.AUTOCONNECT;
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy() called on instance %s", toString());
        if (stateReceiver != null) {
            service.unregisterReceiver(stateReceiver);
        }
        unsubscribeAll();
        // The alarm is set after cleanup so the relaunched service starts with a fresh delegate.
        planNextAlarm();

    }


}
