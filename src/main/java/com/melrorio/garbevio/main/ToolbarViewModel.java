/*
 * Drives the main toolbar: the car name, a subtitle icon, and a single action whose click handler
 * depends on Bluetooth, location and car-link state. onReady recomputes the loading and visibility
 * flags and loads the NON_EXCLUSIVE capability. On its first run it also subscribes to Bluetooth
 * enabled state, connection state, connection events, errors and, where runtime permissions apply,
 * GpsState. Each emission reruns updateToolbar, which chooses the subtitle and action in priority
 * order. The car name flows from setCarName through loadCarName to setCarNameInternal, which
 * reloads the capability whenever the name changes. onDestroy drops the subscriptions so that a
 * later onReady subscribes again.
 */
package com.melrorio.garbevio.main;

import timber.log.Timber;

import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.ColorAnimatorFactory;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.TintAnimator;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BluetoothState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.connectivity.GpsState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.ConnectionAuthorizationException;
import cz.garbevio.communication.model.entities.XMCarName;
import cz.garbevio.communication.model.enums.XMCapabilityKey;

import java.util.Objects;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ToolbarViewModel extends BaseViewModel {
    private boolean loading;
    private String carName;
    /**
     * Exposed through isConnected(). updateToolbar sets it to true only when Bluetooth is on,
     * scanning is possible and a link is up or being set up.
     */
    private boolean connecting;
    /**
     * True only while the service reports STATE_CONNECTING. Its setter starts or cancels the
     * progress animator.
     */
    private boolean connectingState;
    private boolean carConnected;
    private String subtitle;
    private final ActionState carNameAction;
    private final ActionState batteryOptimizationAction;
    private ActionState toolbarAction;
    private final ActionState retryAction;
    private TintAnimator progressAnimator;
    /**
     * Holds the loaded NON_EXCLUSIVE flag through setSunroofOpen/getSunroofOpen. refreshState
     * reads it to decide whether loading is shown and whether the action is visible.
     */
    private CarState capabilityState = new CarState();
    /**
     * While this subscription is live, loadCarName reuses lastCarName instead of subscribing
     * again.
     */
    private Subscription carNameSubscription;
    private String lastCarName;
    /**
     * Null until onReady's first full run and again after onDestroy. Null is the signal that the
     * state streams need to be subscribed.
     */
    private CompositeSubscription subscriptions;
    private boolean actionVisible;
    /**
     * When true, refreshState hides the toolbar action.
     */
    private boolean carNameLocked;
    private final AppNavigator navigation;
    private final CarSelectionRepository carRepository;
    private final AccountRepository capabilityRepository;
    private final BoxApi carConnectionManager;
    private final LocalizedStrings tracker;
    private MessageNotifier dialogs;
    private final EnableRequest bluetoothController;
    private final GpsState bluetoothAdapter;
    private final BluetoothState bluetoothManager;
    private final DeviceSettings carNameSink;


    public ToolbarViewModel(ActionHandler context, UserSettings settings, AppNavigator navigation, CarSelectionRepository carRepository, BoxApi carConnectionManager, AccountRepository capabilityRepository, BluetoothState bluetoothManager, EnableRequest bluetoothController, GpsState bluetoothAdapter, LocalizedStrings tracker, ColorAnimatorFactory animatorFactory, MessageNotifier dialogs, DeviceSettings carNameSink) {
        super(settings, context);
        this.navigation = navigation;
        this.carRepository = carRepository;
        this.carConnectionManager = carConnectionManager;
        this.tracker = tracker;
        this.bluetoothManager = bluetoothManager;
        this.bluetoothController = bluetoothController;
        this.bluetoothAdapter = bluetoothAdapter;
        this.dialogs = dialogs;
        this.carNameSink = carNameSink;
        this.capabilityRepository = capabilityRepository;
        // The three fixed actions are built once. carNameAction opens notifications and is exposed
        // by getNotificationsAction, batteryOptimizationAction opens the battery-optimization
        // dialog, and retryAction opens the authorized-cars screen.
        carNameAction = new ActionState(this::openNavigation);
        this.batteryOptimizationAction = new ActionState(() -> showConnectDialog());
        this.progressAnimator = animatorFactory.createTintAnimator(-1, -3355444);
        this.retryAction = new ActionState(this::openCarSettings);

    }

    private void updateToolbar() {
        boolean isBluetoothOn = bluetoothManager.isEnabled();
        // On devices without runtime permission support, location never blocks scanning. Otherwise
        // location must be enabled.
        boolean canScan = !bluetoothManager.isRuntimePermissionSupported() || bluetoothAdapter.isLocationEnabled();
        UartService.ConnectionState serviceState = carConnectionManager.getConnectionState();
        setConnectingState(serviceState == UartService.ConnectionState.STATE_CONNECTING);
        // True for any state other than STATE_DISCONNECTED, connecting included, and also when the
        // manager reports a live connection.
        boolean isConnected = (serviceState != UartService.ConnectionState.STATE_DISCONNECTED) || carConnectionManager.isConnected();
        setConnecting(isBluetoothOn && canScan && isConnected);

        // Branches are checked in order and the first match wins. carConnected is the value
        // refreshState last stored, not read again here. For example, with carConnected true,
        // Bluetooth on and location off, the subtitle is the off icon and the action asks to
        // enable location.
        if (!carConnected) {
            setSubtitle(tracker.getBluetoothOffIcon());
            setToolbarAction(new ActionState(this::onConnectClicked));
        } else if (!isBluetoothOn) {
            setSubtitle(tracker.getBluetoothOffIcon());
            setToolbarAction(new ActionState(this::onEnableBluetoothClicked));
        } else if (!canScan) {
            setSubtitle(tracker.getBluetoothOffIcon());
            setToolbarAction(new ActionState(this::onEnableLocationClicked));
        } else if (serviceState == UartService.ConnectionState.STATE_DISCONNECTED){
            setSubtitle(tracker.getBluetoothIcon());
            // In this branch isConnected can only be true through
            // carConnectionManager.isConnected(). If so, the connect action is set; otherwise the
            // action opens the unreachable dialog. Each time this branch is reached,
            // updateConnectionAction runs again.
            if (isConnected) {
                setToolbarAction(new ActionState(this::onConnectCarClicked));
            } else {
                setToolbarAction(new ActionState(this::onDisconnectClicked));
            }
            updateConnectionAction();
        } else {
            setSubtitle(tracker.getBluetoothConnectedIcon());
            setToolbarAction(new ActionState(this::onDisconnectCarClicked));
        }
    }

    private void loadNonExclusiveCapability() {
        // The result is only stored and applied through onCapabilityLoaded. A failure is logged
        // and leaves the previous flag in place.
        carConnectionManager.hasCapability(XMCapabilityKey.NON_EXCLUSIVE).subscribe(this::onCapabilityLoaded, (t) -> Timber.e(t, "Failed to load exclusive capability"));
    }

    private void loadCarName() {
        // If a subscription is still live, the cached name is shown again. If no car is selected,
        // the name becomes empty, and that also reloads the capability when the previous name was
        // different.
        if (carNameSubscription != null && !carNameSubscription.isUnsubscribed()){
            setCarNameText(lastCarName);
        } else {
            if (carRepository.isCarSelected()){
                carNameSubscription = carRepository.getActiveCar().subscribe(this::onCarNameLoaded, (t) -> Timber.e(t, "Get carName failed."));
            } else {
                setCarNameInternal("", true);
            }
        }
    }

    private void onBluetoothEnabledChanged(Boolean isBluetoothOn) {
        updateToolbar();
    }

    private void refreshState(){
        // Loading is shown when services are available and the capability flag is false. The
        // action is visible only when it is not locked, a car is selected and the flag is false.
        // For example, an unlocked view with a car selected and the flag true hides the action.
        setLoading(carNameSink.isServicesAvailable() && !capabilityState.getSunroofOpen());
        setCarConnected(carConnectionManager.isReady());
        setActionVisible(!carNameLocked && carRepository.isCarSelected() && !capabilityState.getSunroofOpen());
    }

    private void onConnectionStateChanged(UartService.ConnectionState status) {
        updateToolbar();
    }

    private void onCarConnectedChanged(Boolean isConnected) {
        updateToolbar();
    }

    private void onConnectionErrorWhenConnecting(Throwable error) {
        handleConnectionError(error);
    }

    private void onConnectionError(Throwable error) {
        handleConnectionError(error);
    }

    private void onBluetoothAuthorizedChanged(Boolean isAuthorized) {
        updateToolbar();
    }

    private void onConnectClicked() {
        navigation.showInfoDialog();
        getTracker().clickToolbarBluetoothNotSupported();
    }

    private void onEnableBluetoothClicked() {
        // The emitted result is ignored and only errors are logged. The toolbar updates through
        // the Bluetooth enabled-state subscription instead.
        bluetoothController.requestEnable().subscribe(
                (r) -> {},
                (e) -> Timber.e(e, "Error occured while trying to enable bluetooth")
        );
        getTracker().clickToolbarBluetoothDisabled();
    }

    private void onEnableLocationClicked() {
        bluetoothAdapter.requestEnable();
        // This is tracked as the same Bluetooth-disabled click as the Bluetooth branch.
        getTracker().clickToolbarBluetoothDisabled();
    }

    private void onConnectCarClicked() {
        dialogs.showInfoMessage(tracker.getCarConnectingText());
        carConnectionManager.clearBuffers();
        getTracker().clickToolbarBluetoothConnect();

    }

    private void onDisconnectClicked() {
        showConnectCarDialog();
        getTracker().clickToolbarBluetoothUnreachable();
        getTracker().viewToolbarBluetoothUnreachableDialog();
    }

    private void onDisconnectCarClicked() {
        showDisconnectDialog();
        getTracker().clickToolbarBluetoothDisconnect();
    }

    private void onCapabilityLoaded(Boolean isNonExclusive) {
        // After the flag is stored, loading and visibility are recomputed and the connection
        // action runs again, because both read this flag.
        capabilityState.setSunroofOpen(isNonExclusive);
        refreshState();
        updateConnectionAction();
    }

    private void onCarNameLoaded(XMCarName t) {
        // The display name is applied immediately, and a changed name triggers a new capability
        // load.
        setCarNameInternal(t.getDisplayNameDefault(), true);
    }

    private void showConnectDialog() {
        navigation.showConfirmDialog(tracker.getBatteryOptimizationsDescription(), tracker.getBatteryOptimizationsSettings(), tracker.getBatteryOptimizationsDoNotShow(), new AlertDialogFragment.IAlertDialog() {
            @Override
            public void onPositive() {
                // The positive choice opens app settings. The negative choice applies the defaults
                // and then calls refreshState so the loading flag reflects the new service
                // availability.
                navigation.openAppSettings();
                getTracker().clickToolbarBatteryOptimizationDialogOptimizationSettings();
            }

            @Override
            public void onNegative() {
                carNameSink.applyDefaults();
                refreshState();
                getTracker().clickToolbarBatteryOptimizationDialogDoNotShow();
            }

            @Override
            public void onCancel() {
                getTracker().clickToolbarBatteryOptimizationDialogCancel();
            }
        });
        getTracker().viewToolbarBatteryOptimizationDialog();
    }

    private void handleConnectionError(Throwable error) {
        // Only authorization failures reach the user as an error message. Every other error is
        // logged as a warning and otherwise ignored.
        if (error instanceof ConnectionAuthorizationException) {
            dialogs.showErrorMessage(tracker.getInvalidKeyConnectionError(), true);
        } else {
            Timber.w(error, "Not promoting onConnectionError to UI");
        }
    }

    private void logStateError(Throwable error) {
        Timber.e(error, "Connection state observable failed");
    }

    private void openNavigation() {
        navigation.openNotifications();
    }

    private void openCarSettings() {
        navigation.openAuthorizedCars(false);
    }

    private void setCarNameInternal(String carName, boolean applyText) {
        // Objects.equals treats two nulls as equal, so the first empty name after a null last name
        // counts as a change and triggers a load.
        boolean shouldForceCarNameRequest = !Objects.equals(this.lastCarName, carName);
        this.lastCarName = carName;
        if (shouldForceCarNameRequest){
            loadNonExclusiveCapability();
        }
        // Every caller shown passes true, so the name is always applied to the bound text as well
        // as cached.
        if (applyText){
            setCarNameText(this.lastCarName);
        }
    }

    private void showDisconnectDialog() {
            navigation.showConfirmDialog(tracker.getBluetoothDisconnectWarning(), tracker.getMyCarYesLabel(), tracker.getMyCarNoLabel(), new AlertDialogFragment.IAlertDialog() {
            @Override
            public void onPositive() {
                // A reconnect follows the disconnect whether it succeeds or fails.
                carConnectionManager.disconnect().subscribe(
                        this::onDisconnected,
                        this::onDisconnectError
                );
            }

            private void onDisconnected(Void r) {
                carConnectionManager.reconnect();
            }

            private void onDisconnectError(Throwable e) {
                Timber.e(e, "Failed to manually disconnect car");
                carConnectionManager.reconnect();
            }

            // Declining or cancelling leaves the connection untouched.
            @Override
            public void onNegative() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showConnectCarDialog(){
            navigation.showCustomDialog(tracker.getBluetoothUnableToConnectText(), tracker.getBluetoothRestartPrompt(), tracker.getBluetoothRestartText(), tracker.getBluetoothCloseText(), new AlertDialogFragment.IAlertDialog() {
                @Override
                public void onPositive() {
                    // clearBuffers is passed to bluetoothController.bindSubscription instead of
                    // being called now. Close and cancel call it directly.
                    bluetoothController.bindSubscription(carConnectionManager::clearBuffers);
                    getTracker().clickToolbarBluetoothUnreachableDialogRestart();
                }

                @Override
                public void onNegative() {
                    carConnectionManager.clearBuffers();
                    getTracker().clickToolbarBluetoothUnreachableDialogCancel();
                }

                @Override
                public void onCancel() {
                    carConnectionManager.clearBuffers();
                    getTracker().clickToolbarBluetoothUnreachableDialogCancel();
                }
            });
        }

    private void updateConnectionAction() {
        // Does nothing until the account is authorized. When debug is enabled and autoconnect is
        // on, the buffers are cleared. In every other case, for example autoconnect on with debug
        // off, a reconnect is requested.
        if (!capabilityRepository.isAuthorized()) {
            return;
        }
        if (carNameSink.isDebugEnabled() && getUserSettings().isAutoconnectEnabled()) {
            carConnectionManager.clearBuffers();
        } else {
            carConnectionManager.reconnect();
        }
    }

    public void setCarName(String carName){
        // A non-null name is shown as given and disables retry. Null loads the name from the
        // repository and enables retry.
        if (carName != null){
            setCarNameText(carName);
            retryAction.setEnabled(false);
        } else {
            loadCarName();
            retryAction.setEnabled(true);
        }
    }

    public ActionState getCarNameAction() {
        return this.batteryOptimizationAction;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The composite is set to null after unsubscribing so the next onReady builds it again
        // instead of adding to an unsubscribed one.
        if (carNameSubscription != null && !carNameSubscription.isUnsubscribed()) {
            carNameSubscription.unsubscribe();
        }

        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        refreshState();
        loadNonExclusiveCapability();
        // On later onReady calls the existing subscriptions are kept and only the connection
        // action runs again.
        if (subscriptions != null) {
            updateConnectionAction();
            return;
        }

        subscriptions = new CompositeSubscription();

        subscriptions.add(bluetoothManager.observeEnabled().subscribe(
                this::onBluetoothEnabledChanged,
                this::logStateError
        ));

        subscriptions.add(carConnectionManager.observeConnectionState().subscribe(
                this::onConnectionStateChanged,
                this::logStateError
        ));

        subscriptions.add(carConnectionManager.observeConnection().subscribe(
                this::onCarConnectedChanged,
                this::logStateError
        ));

        // Emitted errors go to onConnectionErrorWhenConnecting, and a terminal error goes to
        // onConnectionError. Both are handled the same way, and after a terminal error this stream
        // emits nothing more.
        subscriptions.add(carConnectionManager.observeErrors().subscribe(
                this::onConnectionErrorWhenConnecting,
                this::onConnectionError
        ));

        // GpsState is watched only when runtime permissions are supported, because canScan depends
        // on it only in that case.
        if (bluetoothManager.isRuntimePermissionSupported()) {
            subscriptions.add(bluetoothAdapter.observeEnabled().subscribe(
                    this::onBluetoothAuthorizedChanged,
                    this::logStateError
            ));
        }
        updateConnectionAction();
    }

    public ActionState getToolbarAction(){
        return this.toolbarAction;
    }

    public String getSubtitle(){
        return this.subtitle;
    }

    /**
     * Each setter stores its value and then calls notifyPropertyChanged with a fixed id so bound
     * views refresh.
     */
    public void setLoading(boolean value){
        this.loading = value;
        notifyPropertyChanged(23);
    }

    public boolean isConnected() {
        return this.connecting;
    }

    /**
     * updateToolbar passes a new ActionState on every update, so listeners are notified even when
     * the handler is the same.
     */
    public void setToolbarAction(ActionState action){
        this.toolbarAction = action;
        notifyPropertyChanged(30);
    }

    public ActionState getRetryAction() {
        return this.retryAction;
    }

    public ActionState getNotificationsAction() {
        return this.carNameAction;
    }

    public boolean isCarConnected() {
        return this.carConnected;
    }

    /**
     * Hides the toolbar's notification action and, from the next refreshState, its connection
     * action, e.g. on the PIN screen.
     */
    public void setNavigationHidden(boolean hidden) {
        setCarNameLockedInternal(hidden);
        setCarNameLocked(!hidden);
        refreshState();
    }

    public void setSubtitle(String subtitle){
        this.subtitle = subtitle;
        notifyPropertyChanged(31);
    }

    public TintAnimator getProgressAnimator() {
        return this.progressAnimator;
    }

    public void setCarConnected(boolean value){
        this.carConnected = value;
        notifyPropertyChanged(33);
    }

    public String getCarName() {
        return this.carName;
    }

    public void setConnecting(boolean value){
        this.connecting = value;
        notifyPropertyChanged(51);
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * The animator is started only if it is not running and cancelled only if it is running, so
     * repeating the same state does nothing extra.
     */
    public void setConnectingState(boolean value){
        this.connectingState = value;
        if (connectingState){
            if (!progressAnimator.isRunning()){
                progressAnimator.start();
            }
        } else {
            if (progressAnimator.isRunning()){
                progressAnimator.cancel();
            }
        }
        notifyPropertyChanged(63);
    }

    public boolean isConnectingState() {
        return this.connectingState;
    }

    /**
     * Only stores the flag; it takes effect at the next refreshState.
     */
    public void setCarNameLockedInternal(boolean locked) {
        this.carNameLocked = locked;
    }

    public boolean isActionVisible() {
        return this.actionVisible;
    }

    public void setActionVisible(boolean value){
        this.actionVisible = value;
        notifyPropertyChanged(252);
    }

    public void setCarNameLocked(boolean locked) {
        // Only changes the visibility of carNameAction, the action returned by
        // getNotificationsAction.
        carNameAction.setVisible(locked);
    }


    public void setCarNameText(String carName){
        this.carName = carName;
        notifyPropertyChanged(278);
    }
}
