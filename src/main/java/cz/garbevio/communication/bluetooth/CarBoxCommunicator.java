/*
 * Gives app code a single entry point to the UartService singleton: connecting and disconnecting,
 * connection-state and value streams, sending commands built by BtCommandFactory, and scanning for
 * cars. It passes its ReferenceCounter to the service. Extended parameters are therefore requested
 * from the box only by their first subscriber and released only when the last one leaves. The scan
 * stream is built once, cached, and shared among subscribers.
 */
package cz.garbevio.communication.bluetooth;

import android.content.Context;
import android.text.TextUtils;

import cz.garbevio.communication.base.ForegroundService;
import cz.garbevio.communication.base.IForegroundServiceDelegate;
import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.enums.XMParameters;

import app.bluetooth.BluetoothUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarBoxCommunicator {
    private final Context appContext;
    private final BtCommandFactory commandBuilder;
    private final ReferenceCounter referenceCounter;
    private final UartService uartService;

    private Observable<Set<CarInfo>> devicesObservable;

    public CarBoxCommunicator(Context context) {
        // Timber.tag only applies to the next log call made on the same thread.
        Timber.tag("CarBoxCommunicator2");
        appContext = context.getApplicationContext();
        referenceCounter = new ReferenceCounter();
        commandBuilder = new BtCommandFactory();
        // The service receives this same referenceCounter instance, so the service and the
        // subscribe/release paths share one set of counts.
        uartService = UartService.getInstance(context, new CommandQueue(), referenceCounter);
    }

    public void reset() {
    }

    /**
     * The foreground service is first launched in AUTOCONNECT mode. release() then launches it
     * again in KNOCK_DETECTION mode with autoConnect false.
     */
    public void startScanning(boolean autoConnect) {
        ForegroundService.launch(appContext, autoConnect, IForegroundServiceDelegate.DelegateType.AUTOCONNECT);
        reset();
        release();
    }

    /**
     * The call is deferred, so nothing is sent until the Observable is subscribed. needFeedback
     * becomes the single value byte of a [id, 1, needFeedback] command.
     */
    public Observable<Void> sendCommandAsync(XMParameters command, byte needFeedback) {
        return Observable
                .fromCallable(() -> {
                    sendCommand(command, needFeedback);
                    return null;
                });
    }

    private Void sendCommand(XMParameters command, byte needFeedback) throws Exception {
        uartService.sendCommand(commandBuilder.buildCommandWithValue(command, needFeedback));
        return null;
    }

    public Observable<Void> connect(String mac) {
        Timber.d("connectMacAddress() called with: " + "mac = [" + mac + "]");

        return uartService.connect(mac);
    }

    public void disconnect() {
        Timber.d("disconnect() called");
        uartService.disconnect();
    }

    public UartService.ConnectionState getConnectionState() {
        return uartService.getConnectionState();
    }

    public Observable<UartService.ConnectionState> observeConnectionState() {
        return uartService.observeConnectionState();
    }

    public Observable<CommandValue> observeValues() {
        return uartService.observeData();
    }

    public void release() {
        ForegroundService.launch(appContext, false, IForegroundServiceDelegate.DelegateType.KNOCK_DETECTION);
    }

    /**
     * The pipeline is built once and cached. It buffers named scan results for 2 seconds and keeps
     * only the first batch. An error is logged and turned into an empty list. A new batch starts 5
     * seconds after each completes. Each batch becomes a HashSet, which merges duplicates because
     * CarInfo equality uses the address. replay(1).refCount() hands late subscribers the latest
     * set and stops scanning once every subscriber has left.
     */
    public Observable<Set<CarInfo>> scanForDevices() {
        if (devicesObservable == null) {
            devicesObservable = uartService.scanDevices()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnSubscribe(() -> {
                    })
                    .filter(scanResult -> !TextUtils.isEmpty(scanResult.getName()))
                    .buffer(2, TimeUnit.SECONDS)
                    .first()
                    .doOnError(throwable -> handleScanError(throwable))
                    .onErrorReturn(throwable -> new ArrayList<>())
                    .repeatWhen(c -> c.delay(5, TimeUnit.SECONDS))
                    .doOnNext(devices -> Timber.d("scanForDevices: Found " + devices.size() + " cars"))
                    .<Set<CarInfo>>map(HashSet::new)
                    .doOnError(throwable -> handleScanError(throwable))
                    .retryWhen(c -> c.delay(10, TimeUnit.SECONDS))
                    .replay(1)
                    .refCount();
        }
        return devicesObservable;
    }

    /**
     * The adapter is restarted only when BluetoothUtils judges that the error calls for it.
     */
    private void handleScanError(Throwable e) {
        Timber.e(e, "Error while scaning devices.");
        if (BluetoothUtils.shouldRestartAdapter(e)) {
            BluetoothUtils.restartAdapterIfEnabled(appContext, null);
        }
    }

    /**
     * Emits true once on the main thread. The box request is sent when the stream is subscribed,
     * and the reference is released when it is unsubscribed.
     */
    public Observable<Boolean> subscribe(final XMParameters id, final boolean longId) {
        return Observable.fromCallable(() -> true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> updateSubscription(longId, id))
                .doOnUnsubscribe(() -> releaseSubscription(longId, id));
    }

    /**
     * For an extended id, the request is sent only when acquire reports a first reference. A short
     * id is sent on every call and is not counted.
     */
    private void updateSubscription(boolean longId, XMParameters id) {
        if (longId) {
            if (referenceCounter.acquire(id)) {
                uartService.sendCommand(commandBuilder.buildExtendedCommand(id));
            }
        } else {
            uartService.sendCommand(commandBuilder.buildCommand(id));
        }
    }

    /**
     * Only extended ids are released. When the last reference goes, the plain two-byte form of the
     * id is sent, except for SECURE_BY_APP, which sends nothing. ReferenceCounter.release also
     * returns true for an id that was never acquired.
     */
    private void releaseSubscription(boolean longId, XMParameters id) {
        if (longId) {
            if (referenceCounter.release(id)) {
                if (!XMParameters.SECURE_BY_APP.equals(id)) {
                    uartService.sendCommand(commandBuilder.buildSimpleCommand(id));
                }
            }
        }
    }
}
