/*
 * Keeps home-screen lock widgets and a paired wearable in step with the car connection while at
 * least one of them is registered. registerRemote starts observing network connectivity, Bluetooth
 * enablement, the car's UART connection state and the NON_EXCLUSIVE capability, plus the active
 * car name when the user is logged in. Each change updates a cached field and calls updateWidgets,
 * which refreshes the widgets or pushes state to the wearable for each registered tag. When the
 * last caller unregisters, every subscription is released. buildRemoteCarState and the public
 * getters give both remotes a snapshot of the same state.
 */
package com.melrorio.garbevio.remote;

import timber.log.Timber;

import android.content.Context;

import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.wearables.RemoteCarState;
import com.melrorio.garbevio.common.wearables.WearableCommunicator;
import com.melrorio.garbevio.connectivity.BluetoothState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.widget.LockWidgetProvider;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.IXMUserSettings;
import cz.garbevio.communication.model.entities.XMCarName;
import cz.garbevio.communication.model.enums.XMCapabilityKey;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RemoteBridge {

    private final Context context;
    private final CarRepository carService;
    private final LocalizedStrings settings;
    private final NetworkStatus networkMonitor;


    /**
     * Supplies both the observed enabled stream and the live isDisabled check used by
     * getBluetoothState.
     */
    private final BluetoothState bluetoothMonitor;

    /**
     * Null while no remote is registered. A non-null value means the observers are running, which
     * observeStates checks so it never subscribes twice.
     */
    private CompositeSubscription subscriptions;

    /**
     * Package-visible so RemoteBridgeMembersInjector can set it. It is injected inside
     * observeStates, which runs only after a caller has been added, and updateWidgets reads it
     * only when "android_wear" is registered.
     */
    WearableCommunicator wearableClient;

    /**
     * Caller tags; registerRemote refuses duplicates, so each tag appears at most once. Only
     * "lock_widget" and "android_wear" trigger refreshes.
     */
    private ArrayList<String> registeredRemotes = new ArrayList<>();

    /**
     * Null until the first name arrives; getCarDisplayName shows the loading text in that gap.
     */
    private XMCarName activeCarName;
    private Subscription carNameSubscription;

    /**
     * internetConnected and bluetoothState only let the setters skip refreshes when nothing
     * changed; the public getters read live sources instead. commandAllowed is the only copy of
     * the capability and stays false until its first emission.
     */
    private boolean internetConnected;
    private RemoteCarState.BluetoothState bluetoothState;
    private boolean commandAllowed;


    public RemoteBridge(Context context, CarRepository carService, LocalizedStrings settings, NetworkStatus networkMonitor, BluetoothState bluetoothMonitor) {
        this.context = context;
        this.carService = carService;
        this.settings = settings;
        this.networkMonitor = networkMonitor;
        this.bluetoothMonitor = bluetoothMonitor;

        updateWidgets();
    }


    /**
     * Subscribes only when there is no live subscription, so repeated calls from getCarDisplayName
     * never stack subscriptions.
     */
    private void subscribeActiveCarName() {
        if (carNameSubscription == null || carNameSubscription.isUnsubscribed()) {
            carNameSubscription = carService.getCarName()
                    .subscribe(this::setActiveCarName, this::onActiveCarNameError);
        }
    }

    /**
     * Also nulls the field, so the next subscribeActiveCarName starts a fresh stream.
     */
    private void unsubscribeActiveCarName() {
        if (carNameSubscription != null) {
            if (!carNameSubscription.isUnsubscribed()) {
                carNameSubscription.unsubscribe();
            }
            carNameSubscription = null;
        }
    }

    /**
     * Recomputes the state from live sources and refreshes the remotes only on a change. Both the
     * Bluetooth and the connection observers end here, including their error paths.
     */
    private void updateBluetoothState() {
        RemoteCarState.BluetoothState updatedState = getBluetoothState();
        if (bluetoothState == updatedState) {
            return;
        }

        bluetoothState = updatedState;
        updateWidgets();
    }

    /**
     * equals keeps an identical re-emitted name from triggering a refresh.
     */
    private void setActiveCarName(XMCarName carName) {
        if (activeCarName == null || !activeCarName.equals(carName)) {
            activeCarName = carName;
            updateWidgets();
        }
    }

    private void setInternetConnected(boolean connected) {
        if (internetConnected == connected) {
            return;
        }

        internetConnected = connected;
        updateWidgets();
    }


    /**
     * The car name goes first because getCarDisplayName can subscribe it even while subscriptions
     * is null. The composite is then nulled, because an unsubscribed CompositeSubscription would
     * immediately unsubscribe anything added later; the next registerRemote therefore builds a new
     * one.
     */
    private void releaseSubscriptions() {
        unsubscribeActiveCarName();

        if (subscriptions == null) {
            return;
        }

        if (subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }

        subscriptions = null;
    }

    /**
     * Injection runs on every call. When observers already exist, the method only refreshes, so a
     * newly registered remote still receives the current state.
     */
    private void observeStates() {
        GarbevioApp.get(context).getAppComponent().injectConnectionManager(this);


        if (subscriptions != null) {
            updateWidgets();
            return;
        }

        subscriptions = new CompositeSubscription();

        subscriptions.add(networkMonitor.observeConnectivity()
                .subscribe(this::onInternetChanged, this::onInternetError));

        subscriptions.add(bluetoothMonitor.observeEnabled()
                .subscribe(this::onAvailabilityChanged, this::onAvailabilityError));

        subscriptions.add(carService.observeConnectionState()
                .subscribe(this::onConnectionStateChanged, this::onConnectionStateError));

        subscriptions.add(carService.hasCapability(XMCapabilityKey.NON_EXCLUSIVE)
                .subscribe(this::onCommandAllowedChanged, this::onCommandAllowedError));

        // The name stream is opened only for a valid session; otherwise getCarDisplayName returns
        // the not-selected text.
        if (isUserLoggedIn()) {
            subscribeActiveCarName();
        }

        updateWidgets();
    }

    private void onInternetChanged(Boolean connected) {
        setInternetConnected(connected);
    }
    private void onInternetError(Throwable throwable) {
        Timber.e(throwable, "GarbevioRemoteBridge initData error observeInternetConnection");
        setInternetConnected(false);
    }
    /**
     * The emitted value is ignored; updateBluetoothState reads bluetoothMonitor and carService
     * directly.
     */
    private void onAvailabilityChanged(Boolean available) {
        updateBluetoothState();
    }
    private void onAvailabilityError(Throwable throwable) {
        Timber.e(throwable, "GarbevioRemoteBridge initData error observeAvailability");
        updateBluetoothState();
    }
    private void onConnectionStateChanged(UartService.ConnectionState connectionState) {
        updateBluetoothState();
    }
    private void onConnectionStateError(Throwable throwable) {
        Timber.e(throwable, "GarbevioRemoteBridge initData error getConnectionStateObservable");
        updateBluetoothState();
    }
    /**
     * Stores the value and refreshes without a change check. On error, commandAllowed keeps its
     * previous value.
     */
    private void onCommandAllowedChanged(Boolean connectionState) {
        commandAllowed = connectionState;
        updateWidgets();
    }
    private void onCommandAllowedError(Throwable throwable) {
        Timber.e(throwable, "GarbevioRemoteBridge initData error canActiveCarExecuteCommand");
        updateWidgets();
    }
    /**
     * Replaces the name with a placeholder built from the not-selected text, so the remotes do not
     * stay on the loading text.
     */
    private void onActiveCarNameError(Throwable throwable) {
        Timber.e(throwable, "GarbevioRemoteBridge getActiveCarName error");
        setActiveCarName(new XMCarName("", "", settings.getBluetoothIsOnNotSelectedText()));
    }


    /**
     * The first registration of any tag starts the observers, and later ones only refresh.
     */
    public void registerRemote(String caller) {
        if (registeredRemotes.contains(caller)) {
            return;
        }

        registeredRemotes.add(caller);
        observeStates();

        Timber.d("GarbevioRemoteBridge remote registered: " + caller);
    }

    /**
     * Subscriptions are released only when no caller remains.
     */
    public void unregisterRemote(String caller) {
        if (!registeredRemotes.contains(caller)) {
            return;
        }

        registeredRemotes.remove(caller);

        if (registeredRemotes.size() <= 0) {
            releaseSubscriptions();
        }

        Timber.d("GarbevioRemoteBridge remote unregistered: " + caller);
    }

    public void updateWidgets() {
        if (registeredRemotes.contains("lock_widget")) {
            LockWidgetProvider.updateAll(context);
        }
        if (registeredRemotes.contains("android_wear")) {
            wearableClient.pushCarState();
        }
    }

    /**
     * A PIN is required when the user setting asks for one on unlock and car Bluetooth is off.
     * toBlocking().first() blocks until the settings emit. If anything throws, the fallback
     * requires a PIN whenever Bluetooth is off. Example: setting false with Bluetooth off gives
     * false normally but true in the fallback.
     */
    public RemoteCarState buildRemoteCarState() {
        try {
            return new RemoteCarState(
                    getCarDisplayName(false, false),
                    isUserLoggedIn(),
                    getBluetoothState(),
                    isInternetConnected(),
                    ((IXMUserSettings) carService.getUserSettings().toBlocking().first()).getRequiredPinOnUnlock() && !carService.isBluetoothEnabled(),
                    commandAllowed
            );
        } catch (Exception e) {
            Timber.e(e, "Failed to build RemoteCarState, forced PIN requirement");

            return new RemoteCarState(
                    getCarDisplayName(false, false),
                    isUserLoggedIn(),
                    getBluetoothState(),
                    isInternetConnected(),
                    !carService.isBluetoothEnabled(),
                    commandAllowed
            );
        }
    }

    /**
     * Opens or closes the name stream as a side effect of the login check. forceShort takes
     * precedence over includeModel.
     */
    public String getCarDisplayName(boolean includeModel, boolean forceShort) {
        if (isUserLoggedIn()) {
            subscribeActiveCarName();

            if (activeCarName == null) {
                return settings.getSplashLoadingText();
            }

            return forceShort ? activeCarName.getDisplayNameShort() : activeCarName.getDisplayNameFull(includeModel);
        } else {
            unsubscribeActiveCarName();
            return settings.getBluetoothIsOnNotSelectedText();
        }
    }

    /**
     * A disabled adapter wins over the connection state. Any state other than STATE_CONNECTED
     * reports ENABLED.
     */
    public RemoteCarState.BluetoothState getBluetoothState() {
        if (bluetoothMonitor.isDisabled()) {
            return RemoteCarState.BluetoothState.DISABLED;
        } else if (carService.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED) {
            return RemoteCarState.BluetoothState.ENABLED;
        } else {
            return RemoteCarState.BluetoothState.CONNECTED;
        }
    }

    public boolean isUserLoggedIn() {
        return carService.isSessionValid();
    }

    public boolean isInternetConnected() {
        return networkMonitor.isConnected();
    }

    public boolean isCommandAllowed() {
        return commandAllowed;
    }

}
