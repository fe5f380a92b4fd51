/*
 * Runs a car dashboard screen. It keeps one VehicleState and one CarState per car id in lazily
 * filled maps, shows them as DriveSession pages in a ViewPager, and feeds them from box
 * capabilities, real-time car data, connectivity and location streams. onReady shows a single page
 * for the current car, loads the sorted car list and calls onCarChanged. onCarChanged subscribes
 * every stream into one CompositeSubscription that writes into the selected car's objects. Swiping
 * asks the selection repository to switch cars. While that request is pending, ride-state values
 * are dropped and setRefreshing clears all subscriptions until a pick outcome subscribes them
 * again. The lock, unlock and navigation buttons are ActionState objects whose enabled flags are
 * recomputed from connection, capability and demo state.
 */
package com.melrorio.garbevio.main.carinfo;

import android.os.Handler;

import androidx.databinding.Observable;
import androidx.viewpager.widget.ViewPager;

import com.melrorio.knockdetector.FixedStack;
import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.binding.TouchPositionListener;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.DriveSession;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.model.MapState;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.data.model.car.Car;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.map.LocationSource;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarInfoSource;
import com.melrorio.garbevio.ui.CarNameComparator;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.DisconnectedBluetoothOnlyCommandException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;
import cz.garbevio.communication.exception.RemoteSecurityCommandsNotAllowedException;
import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBatteryStatus;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMCapabilityKey;
import cz.garbevio.communication.model.enums.XMRideEnabled;

import app.bluetooth.BluetoothStatus;
import app.util.BatteryUtils;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Extends BaseViewModel, which supplies notifyPropertyChanged, getTracker, getUserSettings,
 * onReady and onPause. The numeric ids passed to notifyPropertyChanged are used as they stand.
 */
public class CarInfoViewModel extends BaseViewModel {
    private final LocalizedStrings strings;
    private final CarInfoSource carList;
    /**
     * Used here only to call updateWidgets after each outcome of a car pick.
     */
    private final RemoteBridge carRepository;
    /**
     * Source of the selected car's location stream, loaded at the end of subscribeToCarEvents.
     */
    private final CarRepository carLocations;
    private final PukAuthorization pukAuthorization;
    private final AppNavigator navigator;
    private final CarDataSource carData;
    private final BoxApi boxApi;
    /**
     * Pager position. onCarsLoaded sets it to the index of selectedCarId in the sorted list, or 0
     * when that id is absent. onPageSelected does not write it.
     */
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Holds the active car id. The constructor copies it into selectedCarId, and onPageSelected
     * compares each swiped page against it.
     */
    private final CarSelectionRepository carManager;
    /**
     * Starts as true, so the first refreshState schedules finishLoading. onReady sets it to true
     * again.
     */
    private boolean loading = true;
    private double batteryLevel;
    private final MessageNotifier messageNotifier;
    private final LocationSource locationSource;
    private final NetworkStatus networkStatus;
    /**
     * Holds every stream subscription from subscribeToCarEvents and each pending reverse-geocode
     * lookup. setRefreshing clears it, which unsubscribes them all while keeping the container
     * usable for later adds.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public double getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Holds at most four touch points, each as an {x, y} array. checkTouchGesture reads indices 0
     * to 3 only once the stack holds four.
     */
    private FixedStack<float[]> touchHistory = new FixedStack<>(4);
    /**
     * Entries are created on demand by getCar and never removed. A null selectedCarId is stored
     * under the null key, which HashMap allows.
     */
    private HashMap<Long, VehicleState> carDataMap = new HashMap<>();
    private HashMap<Long, CarState> carStateMap = new HashMap<>();
    /**
     * Returns the state object for the id selected at the time of the call. A caller that keeps
     * the result keeps the old car's object after a switch.
     */
    public CarState getSelectedCarState() {
        synchronized (lock) {
            return getCarState(selectedCarId);
        }
    }
    /**
     * One DriveSession per car. The list is always replaced as a whole through setCarItems and
     * never changed in place.
     */
    private List<DriveSession> carItems = new ArrayList<>();
    /**
     * Guards selectedCarId and carPickPending. Readers outside a synchronized block (setRideState,
     * subscribeToCarEvents) see whatever value is current.
     */
    private final Object lock = new Object();
    /**
     * Changed only in onCarPicked. It may be null when the selection repository has no active car.
     */
    private Long selectedCarId;
    /**
     * While true, setRideState drops incoming values. It is set when a pick starts and cleared on
     * every pick outcome.
     */
    private boolean carPickPending = false;
    /**
     * The first entry of the list from carList.getFuelInfo. getRange and getTankCapacity return
     * null while it is unset.
     */
    private FuelInfo fuelInfo;
    /**
     * Turned off while a freshly loaded list is shown, and back on by markFirstLoad or by any
     * touch.
     */
    private boolean pagerAnimated;
    private TouchPositionListener touchCallback;
    private String address;
    private final ActionState unlockAction;
    private final ActionState lockAction;
    private final ActionState startEnabled;
    private final ActionState immobilizeEnabled;
    private final ActionState statusAction;
    private final ActionState temperatureAction;
    private final ActionState fuelAction;
    private final ActionState batteryAction;

    /**
     * Shared by every DriveSession. The getters read this view model's current fields, so a later
     * change to touchCallback reaches every page without rebuilding the items.
     */
    private MapState dashboardCallbacks = new MapState() {

        @Override
        public ActionState getImmobilizeAction() {
            return immobilizeEnabled;
        }

        @Override
        public ActionState getStartAction() {
            return startEnabled;
        }

        @Override
        public TouchPositionListener getTouchListener() {
            return getTouchCallback();
        }

        @Override
        public void setTouchListener(TouchPositionListener l1) {
            // The argument is ignored. getTouchListener always returns the view model's current
            // touchCallback, so only a change notification is needed here.
            notifyPropertyChanged(282);
        }

        @Override
        public void setReadOnly(boolean z) {
            // The argument is ignored because isReadOnly delegates back to the view model. Only
            // the notification matters.
            notifyPropertyChanged(257);
        }

        @Override
        public boolean isReadOnly() {
            return CarInfoViewModel.this.isReadOnly();
        }
    };
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // A position past the end of the list only logs a warning. No pick or refresh happens.
            if (carItems != null && position < carItems.size()) {
                final Long carId = carItems.get(position).getCarId();
                // Selecting the page of the car that is already active returns before the
                // refreshing state or the pending flag change. A null active id never equals a car
                // id, so the pick then proceeds.
                if (carId.equals(carManager.getActiveCarId())) {
                    Timber.d("XCAR-6793: Unnecessary pickCar prevented");
                    return;
                }

                // setRefreshing(true) clears all subscriptions, so the previous car's streams stop
                // writing into shared state while the pick is pending.
                synchronized (lock) {
                    carPickPending = true;
                    setRefreshing(true);
                }

                Timber.d("XCAR-6793: Picking car %s instead of %s", carId, carManager.getActiveCarId());
                // Only a true result goes through onCarPicked and moves selectedCarId. Both an
                // error and a false result reload the car list, clear the pending flag and observe
                // the unchanged car again instead.
                // Every outcome ends in carRepository.updateWidgets().
                carManager.setCarEnabled(carId, false)
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                                // If the stream completes after emitting, updateWidgets runs here
                                // a second time.
                                carRepository.updateWidgets();
                            }

                            @Override
                            public void onError(Throwable e) {
                                //Try to reload car data
                                loadCarData();
                                // On failure the pending flag is cleared before
                                // setRefreshing(false) and onCarChanged. The new subscriptions'
                                // ride-state values are therefore accepted for the unchanged car.
                                Timber.e(e, "Pick car failed");
                                carRepository.updateWidgets();
                                synchronized (lock) {
                                    carPickPending = false;
                                }
                                setRefreshing(false);
                                onCarChanged();
                            }

                            @Override
                            public void onNext(Boolean result) {
                                if (result) {
                                    // onCarPicked moves selectedCarId, clears the pending flag and
                                    // subscribes to the new car.
                                    onCarPicked(carId);
                                } else {
                                    //Try to reload car data
                                    loadCarData();
                                    synchronized (lock) {
                                        carPickPending = false;
                                    }
                                    Timber.i("Pick car failed");
                                    setRefreshing(false);
                                    onCarChanged();
                                }
                                carRepository.updateWidgets();
                            }
                        });
            } else {
                Timber.w("Car index out of bounds! Crash prevented.");
            }
        }
    };

    public CarInfoViewModel(ActionHandler actionHandler, UserSettings userSettings, CarInfoSource carList,
            LocalizedStrings strings, CarRepository carLocations, AppNavigator navigator,
            MessageNotifier messageNotifier, CarDataSource carData, PukAuthorization pukAuthorization, BoxApi boxApi,
            CarSelectionRepository carManager, LocationSource locationSource, NetworkStatus networkStatus,
            RemoteBridge carRepository) {
        super(userSettings, actionHandler);
        this.carList = carList;
        this.strings = strings;
        this.carLocations = carLocations;
        this.pukAuthorization = pukAuthorization;
        this.navigator = navigator;
        this.carData = carData;
        this.boxApi = boxApi;
        this.carManager = carManager;
        this.messageNotifier = messageNotifier;
        this.locationSource = locationSource;
        this.networkStatus = networkStatus;
        this.carRepository = carRepository;
        // If this is null, every getSelectedCar and getSelectedCarState call uses the null-key
        // entries until a pick succeeds.
        selectedCarId = carManager.getActiveCarId();

        unlockAction = new ActionState(() -> onUnlockClick());
        lockAction = new ActionState(() -> onLockClick());
        startEnabled = new ActionState(() -> runStartAction(navigator));
        immobilizeEnabled = new ActionState(() -> onImmobilizeClick());
        statusAction = new ActionState(() -> runStatusAction(navigator));
        temperatureAction = new ActionState(() -> runTemperatureAction(navigator));
        // Only touches temperatureAction, so it may run before fuelAction and batteryAction exist.
        // It must stay after temperatureAction is created.
        updateSecurity();
        fuelAction = new ActionState(() -> runFuelAction(navigator));
        batteryAction = new ActionState(() -> runBatteryAction(navigator));

        // Registered only on the CarState of the car selected at construction. State changes of
        // cars picked later do not reach updateButtons through this callback.
        getSelectedCarState().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateButtons();
            }
        });
        // setTouchCallback also pushes the listener through dashboardCallbacks, so the pages are
        // notified.
        setTouchCallback((x, y) -> onTouch(x, y));
        actionHandler.viewDashboard();
    }

    public ViewPager.SimpleOnPageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    /**
     * Each of these setters writes into whichever car is selected when the value arrives, then
     * refreshes the bound properties.
     */
    private void setBoxMode(XMBoxMode mode) {
        getSelectedCar().setBoxMode(mode);
        refreshState();
    }

    private void setRideEnabled(XMRideEnabled enabled) {
        getSelectedCar().setRideEnabled(enabled);
        refreshState();
    }

    /**
     * Lazily creates and caches the state. Example: the first call with id 7 stores a new
     * CarState, and every later call with 7 returns that same object, so bindings keep seeing its
     * updates.
     */
    private CarState getCarState(Long id) {
        CarState state = carStateMap.get(id);
        if (state == null) {
            state = new CarState();
            carStateMap.put(id, state);
        }

        return state;
    }

    /**
     * The subscription is not added to subscriptions, so setRefreshing does not cancel a load that
     * is in flight. Results go to onCarsLoaded and errors to onLoadError.
     */
    private void loadCarData() {
        carManager.getCars()
                .subscribe(this::onCarsLoaded, this::onLoadError);
    }

    /**
     * Same lazy caching as getCarState, but for the VehicleState map.
     */
    private VehicleState getCar(Long id) {
        VehicleState car = carDataMap.get(id);
        if (car == null) {
            car = new VehicleState();
            carDataMap.put(id, car);
        }

        return car;
    }

    /**
     * Stores the pushed Long as the selected car's vehicle id.
     */
    private void setLastUpdate(Long lastUpdate) {
        getSelectedCar().setVehicleId(lastUpdate);
        refreshState();
    }

    /**
     * Stores the value as the selected car's central-locked flag.
     */
    private void setEngineStartedRemotely(XMBoolean e) {
        getSelectedCar().setCentralLocked(e);
        refreshState();
    }

    private void setDriverName(String driverName) {
        getSelectedCar().setDriverName(driverName);
        refreshState();
    }

    /**
     * Stores the value as the alarm-enabled flag, then recomputes the buttons before refreshing.
     */
    private void setLocked(XMBoolean e) {
        getSelectedCar().setAlarmEnabled(e);
        updateButtons();
        refreshState();
    }

    /**
     * Reads carPickPending without the lock. Null values are dropped too. Nothing is notified and
     * refreshState is not called.
     */
    private void setRideState(Integer rideState) {
        if (! carPickPending && rideState != null) {
            getSelectedCar().setGear(rideState);
        }
    }

    private void setLightsState(XMLights it) {
        getSelectedCar().setLights(it);
        refreshState();
    }

    private void setDoorsState(XMDoors it) {
        getSelectedCar().setDoors(it);
        refreshState();
    }

    private void setWindowsState(XMWindows it) {
        getSelectedCar().setWindows(it);
        refreshState();
    }

    private void onCarPicked(Long selectedCarId) {
        // Runs before the lock so that subscriptions are cleared before the new id becomes
        // visible.
        setRefreshing(false);
        synchronized (lock) {
            // The id and the pending flag change together under the lock, so a synchronized reader
            // never sees the new id while the pick still counts as pending.
            this.selectedCarId = selectedCarId;
            carPickPending = false;
        }

        onCarChanged();

        // Re-applies the new car's stored voltage, so the battery mode and level reflect that car.
        updateFuel(getSelectedCar().getVoltage());
    }

    /**
     * Returns value / max * 100, or null when either input is zero or negative. Example: 30 and 60
     * give 50.0, and 30 and 0 give null instead of dividing by zero.
     */
    private Double percentage(double value, double max) {
        if (value <= 0.f || max <= 0.f) {
            return null;
        } else {
            return value / max * 100.0;
        }
    }

    private void onCarLocationError(Throwable it) {
        Timber.e(it, "onCarLocationError");
    }

    private void onCarsLoaded(List<Car> cars) {
        // Sorting a copy leaves the caller's list in its original order.
        List<Car> sortedCars = new ArrayList<>(cars);
        Collections.sort(sortedCars, new CarNameComparator());

        int selectedPosition = 0;
        List<DriveSession> items = new ArrayList<>();
        for (int i = 0; i < sortedCars.size(); i++) {
            Car car = sortedCars.get(i);
            // Each page reuses the cached VehicleState and CarState, so data already received for
            // a car stays visible after a reload.
            items.add(new DriveSession(
                    car.getId(),
                    getCar(car.getId()),
                    getCarState(car.getId()),
                    strings,
                    dashboardCallbacks));

            // Example: sorted ids 3, 7, 9 with selectedCarId 7 give position 1. If selectedCarId
            // is not in the list, position 0 is used.
            if (car.getId().equals(selectedCarId)) {
                selectedPosition = i;
            }
        }

        setCarItems(items);
        // Animation is turned off before the index is set, so the pager jumps to the selected page
        // without animating.
        setPagerAnimated(false);
        setSelectedIndex(selectedPosition);

        // Handler() binds to the current thread's looper, so this must run on a thread that has
        // one. Pager animation is switched back on 250 ms after the list is shown.
        new Handler().postDelayed(() -> markFirstLoad(), 250);
    }

    /**
     * Constants other than TRUE and FALSE map to the third text. Callers check for null first,
     * because switching on a null enum throws NullPointerException.
     */
    private String formatBoolean(XMBoolean value) {
        switch (value) {
            case TRUE:
                return "Ano";
            case FALSE:
                return "Ne";
            default:
                return "Nevím";
        }
    }

    /**
     * The car picture's icon button leads to the car's location.
     */
    private void runStartAction(AppNavigator navigator) {
        navigator.openFragment2ClearStack();
        getTracker().clickDashboardToCar();
    }

    /**
     * The lock-state indicator opens the car's security menu.
     */
    private void runStatusAction(AppNavigator navigator) {
        navigator.openFragment19();
        getTracker().clickDashboardSecurity();
    }

    /**
     * Each run*Action opens its screen, then records the matching tracker event.
     */
    private void runTemperatureAction(AppNavigator navigator) {
        navigator.openFragment15();
        getTracker().clickDashboardTemperature();
    }

    private void runFuelAction(AppNavigator navigator) {
        navigator.openFragment3();
        getTracker().clickDashboardFuel();
    }

    private void runBatteryAction(AppNavigator navigator) {
        navigator.openFragment16();
        getTracker().clickDashboardBattery();
    }

    private void updateButtons() {
        // When the box is not connected over Bluetooth and the network is down, both buttons are
        // enabled for a demo car and disabled otherwise.
        if (boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED && ! networkStatus.isConnected()) {
            unlockAction.setEnabled(getSelectedCarState().isDemo());
            lockAction.setEnabled(getSelectedCarState().isDemo());
            return;
        }

        boolean commandsAvailable = boxApi.canSendCommands();
        // && binds tighter than ||, so a demo car enables the button whatever else holds. Example:
        // lock state TRUE, commands available and online gives enabled; lock state FALSE gives
        // disabled unless demo. A null lock state is neither FALSE nor TRUE, so it does not block
        // either button.
        unlockAction.setEnabled(getSelectedCar().getLockState() != XMBoolean.FALSE && commandsAvailable
                && getSelectedCarState().isOnline() || getSelectedCarState().isDemo());
        lockAction.setEnabled(getSelectedCar().getLockState() != XMBoolean.TRUE && commandsAvailable
                && getSelectedCarState().isAvailable() || getSelectedCarState().isDemo());
    }

    private void markFirstLoad() {
        setPagerAnimated(true);
    }

    private void unlockCar() {
        // Fire-and-forget. The subscription is not tracked, so leaving the screen does not cancel
        // the command. Failures go through handleCommandError.
        boxApi.unlockDoors()
                .subscribe(r -> {
                    Timber.d("Unlock result is in: " + r);
                }, this::onUnlockError);

        checkConnection(true);
    }

    /**
     * The checks run in this order and the first matching type wins. The first three types also
     * call refreshCommands, so command availability is read again.
     */
    private void handleCommandError(Throwable e, String msgPrefix) {
        Timber.d(e, msgPrefix);

        if (e instanceof DisconnectedBluetoothOnlyCommandException) {
            messageNotifier.showErrorMessage(strings.getBluetoothOnlyLabel(), true);
            boxApi.refreshCommands();

        } else if (e instanceof RemoteSecurityCommandsNotAllowedException) {
            navigator.showErrorDialog(strings.getForbiddenNotificationText(), strings.getOkButtonLabel());
            boxApi.refreshCommands();

        } else if (e instanceof OperationNotSupportedInDemoVersionException) {
            messageNotifier.showErrorMessage(strings.getDemoAccountNoRightText(), true);
            boxApi.refreshCommands();

        } else if(e instanceof ConnectionException) {
            messageNotifier.showMessage(strings.getNoInternetConnectionMessage());

        } else {
            Timber.e(e, "Showing unexpected error for command (Dashboard)");
            messageNotifier.showMessage(strings.getUnexpectedErrorText());
        }
    }

    private void checkConnection(boolean showError) {
        if (showError && boxApi.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED) {
        }
    }

    /**
     * Shared error handler for every data stream, for loadCarData and for the empty fuel list
     * case.
     */
    private void onLoadError(Throwable e) {
        Timber.e(e, "Error loading data");

        if(e instanceof ConnectionException) {
            // Connection errors are only reported while the network is available
            if (networkStatus.isConnected()) {
                // A plain Throwable, such as the one from onFuelInfo, is not a ConnectionException
                // and so takes the else branch below.
                messageNotifier.showMessage(strings.getNoInternetConnectionMessage());
            }

        } else {
            Timber.e(e, "Showing unexpected error when loading car data");
            messageNotifier.showMessage(strings.getUnexpectedErrorText());
        }
    }

    private void onUnlockError(Throwable e) {
        handleCommandError(e, "Unlock failed");
    }

    /**
     * Demo cars return before clickCarControlLock, so they are never tracked as a lock click.
     */
    private void onLockClick() {
        if (getSelectedCarState().isDemo()) {
            navigator.showToast(strings.getDemoAccountNoRightText());
            return;
        }

        // The choice dialog appears only when it is not disabled in settings, double lock is on,
        // and there is no Bluetooth connection. Positive sends the safe (double) lock, negative the
        // plain lock.
        if (!getUserSettings().isLockModeRemembered() && getSelectedCarState().isDoubleLockEnabled()
                && boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED) {
            // The dialog's callbacks run later. onCancel sends nothing. The inner error methods
            // forward to the outer handleCommandError.
            navigator.showConfirmDialog(strings.getSafeLockDialogPrompt(), strings.getSafeLockDialogSafe(), strings.getSafeLockDialogUnsafe(),
                    new AlertDialogFragment.IAlertDialog() {
                @Override
                public void onPositive() {
                    boxApi.lockDoorsSafe()
                            .subscribe(r -> {
                                Timber.d("Lock result is in: " + r);
                            }, this::onPositiveLockError);

                    checkConnection(true);
                    // The positive choice is tracked as the hard lock and the negative choice as
                    // the soft lock.
                    getTracker().clickLockDialogHard();
                }

                @Override
                public void onNegative() {
                    boxApi.lockDoors()
                            .subscribe(r -> {
                                Timber.d("Lock result is in: " + r);
                            }, this::onNegativeLockError);

                    checkConnection(true);
                    getTracker().clickLockDialogSoft();
                }

                private void onPositiveLockError(Throwable e) {
                    handleCommandError(e, "Lock failed");
                }

                private void onNegativeLockError(Throwable e) {
                    handleCommandError(e, "Lock failed");
                }

                @Override
                public void onCancel() {
                }
            });

            // Recorded when the dialog is shown, before the user picks anything.
            getTracker().viewLockDialog();
        } else {
            // Without the dialog, the safe lock is used when the default lock is preferred or
            // Bluetooth is connected. Otherwise the plain lock is used.
            if (getUserSettings().isLockModeHard() || boxApi.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED) {
                boxApi.lockDoorsSafe()
                        .subscribe(r -> {
                            Timber.d("Lock result is in: " + r);
                        }, CarInfoViewModel.this::onLockFailure);

            } else {
                boxApi.lockDoors()
                        .subscribe(r -> {
                            Timber.d("Lock result is in: " + r);
                        }, CarInfoViewModel.this::onLockErrorBluetooth);
            }
            checkConnection(true);
        }

        // Reached on both paths, so a lock click is tracked even when the dialog is later
        // cancelled.
        getTracker().clickCarControlLock();
    }

    private void onLockFailure(Throwable e) {
        handleCommandError(e, "Lock failed");
    }

    private void onLockErrorBluetooth(Throwable e) {
        handleCommandError(e, "Lock failed");
    }

    private void onUnlockClick() {
        if (getSelectedCarState().isDemo()) {
            navigator.showToast(strings.getDemoAccountNoRightText());
            return;
        }

        // The PIN screen is opened only when the setting requires it and pukAuthorization reports
        // authorized. The result for request code 1003 arrives through onAuthorizationResult. In
        // every other case the car unlocks at once.
        if (getUserSettings().isRequiredPinOnUnlock() && pukAuthorization.isAuthorized()) {
            navigator.openPinCodeForResult(1003);
        } else {
            unlockCar();
        }

        // Tracked before any PIN result, so an unlock that is declined still counts as a click.
        getTracker().clickDashboardUnlock();
    }

    private void onCommandsError(Throwable e) {
        Timber.e(e, "Failed to update commands availability");
    }

    private void onImmobilizeClick() {
        // Service mode opens the service-mode screen; immobilized and any other box mode, including
        // null, open the immobilization screen.
        if (getSelectedCar().getBoxMode() == XMBoxMode.IMMOBILIZED) {
            navigator.openFragment29();
        } else if (getSelectedCar().getBoxMode() == XMBoxMode.SERVICE_MODE) {
            navigator.openFragment31();
        } else {
            navigator.openFragment29();
        }

        getTracker().clickDashboardSecurity();
    }

    public void onAuthorizationResult(boolean authorized) {
        // A false result sends nothing and shows nothing.
        if (authorized) {
            unlockCar();
        }
    }

    public void setBatteryLevel(double batteryLevel) {
        // The value comes from BatteryUtils.voltageToCharge in updateFuel.
        this.batteryLevel = batteryLevel;
        notifyPropertyChanged(26);
    }


    public void setFuelInfo(FuelInfo fuelInfo) {
        this.fuelInfo = fuelInfo;
        notifyPropertyChanged(125);
    }

    /**
     * Range in km: the fuel volume per consumption (litres per 100 km) times 100. Example: fuel 20,
     * consumption 5 gives 400.0. Null when an input is missing or not positive.
     */
    public Double getRange() {
        if (fuelInfo == null || getSelectedCar().getFuel() == null || fuelInfo.getConsumption().getValue() == null) {
            return null;
        }

        return percentage(getSelectedCar().getFuel().floatValue(), fuelInfo.getConsumption().getValue().floatValue());
    }

    public float getFuelVolume() {
        // A fuel value that is unknown shows as 0 rather than null, unlike getRange.
        return getSelectedCar().getFuel() != null ? getSelectedCar().getFuel().floatValue() : 0f;
    }

    private void setRefreshing(boolean refreshing) {
        // Both true and false clear every subscription. After turning it off, data arrives again
        // only once onCarChanged subscribes again, and onPause does not do that.
        carData.setRealtimeActive(refreshing);
        subscriptions.clear();

        notifyPropertyChanged(230);
        notifyPropertyChanged(42);
    }

    public VehicleState getSelectedCar() {
        // Same locking as getSelectedCarState. The returned object belongs to the car selected at
        // the time of the call.
        synchronized (lock) {
            return getCar(selectedCarId);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only stores and notifies. Changing the page through the binding is what can lead to a
        // pick in onPageSelected.
        this.selectedIndex = selectedIndex;
        notifyPropertyChanged(4);
    }


    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyPropertyChanged(39);
    }

    public List<DriveSession> getCarItems() {
        return carItems;
    }

    public void setCarItems(List<DriveSession> carItems) {
        this.carItems = carItems;
        notifyPropertyChanged(55);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(88);
    }

    public void setPagerAnimated(boolean pagerAnimated) {
        // Skips the notification when nothing changes. Example: repeated touches notify only on
        // the first one after the flag was off.
        if (this.pagerAnimated == pagerAnimated) return;

        this.pagerAnimated = pagerAnimated;
        notifyPropertyChanged(146);
    }

    public boolean isPagerAnimated() {
        return pagerAnimated;
    }

    public TouchPositionListener getTouchCallback() {
        return touchCallback;
    }

    public void setTouchCallback(TouchPositionListener touchCallback) {
        this.touchCallback = touchCallback;
        // setTouchListener on dashboardCallbacks fires the same property id again for the pages.
        notifyPropertyChanged(282);

        dashboardCallbacks.setTouchListener(getTouchCallback());
    }

    public String getAddress() {
        return address;
    }

    public LocalizedStrings getLocalization() {
        return strings;
    }

    public ActionState getLockAction() {
        return lockAction;
    }

    public ActionState getUnlockAction() {
        return unlockAction;
    }

    public ActionState getStatusAction() {
        return statusAction;
    }

    public ActionState getTemperatureAction() {
        return temperatureAction;
    }

    public ActionState getFuelAction() {
        return fuelAction;
    }

    public ActionState getBatteryAction() {
        return batteryAction;
    }

    public Float getTankCapacity() {
        FuelInfo fuelInfo = this.fuelInfo;
        // The storage value itself may still be null when the storage object exists.
        if (fuelInfo == null || fuelInfo.getStorage() == null) {
            return null;
        } else {
            return this.fuelInfo.getStorage().getValue();
        }
    }

    public String getTemperatureText() {
        // Both the label and the value switch to the inside reading once the INSIDE_TEMPERATURE
        // capability has been reported as present.
        return getSelectedCarState().hasInsideTemperature() ? strings.getInsideTemperature() : strings.getOutsideTemperature();
    }

    public Float getTemperature() {
        return getSelectedCarState().hasInsideTemperature()
                ? getSelectedCar().getInsideTemperature()
                : getSelectedCar().getOutsideTemperature();
    }

    public void setBatteryMode(int batteryMode) {
        notifyPropertyChanged(27);
    }

    private void onFuelInfo(List<FuelInfo> fuelInfoList) {
        // An empty list is reported as an unexpected error through onLoadError. Only the first
        // entry is ever used.
        if (fuelInfoList.size() <= 0) {
            onLoadError(new Throwable("Fuel info list is empty!"));
            return;
        }

        setFuelInfo(fuelInfoList.get(0));

        if (fuelInfo != null) {
            // Copies the tank storage into the selected car so that its bound fuel values can use
            // it.
            getSelectedCar().setFuelStorage(fuelInfo.getStorage().getValue());
        }

        notifyPropertyChanged(241);
        notifyPropertyChanged(132);
        notifyPropertyChanged(269);
        notifyPropertyChanged(270);
        refreshState();
    }

    private void updateFuel(Double voltage) {
        getSelectedCar().setVoltage(voltage);
        // A null voltage is stored on the car as null, but the battery mode and level are computed
        // as if it were 0 volts.
        final double voltageNN = voltage == null ? 0 : voltage;
        setBatteryMode(BatteryUtils.voltageToLevel(voltageNN));
        setBatteryLevel(BatteryUtils.voltageToCharge(voltageNN));
    }

    /**
     * These three handlers ignore their argument, because updateButtons reads the current
     * connection, command and network state itself.
     */
    private void onCommandsEnabledChanged(Boolean enabled) {
        updateButtons();
    }

    private void onConnectionStateChanged(UartService.ConnectionState connectionState) {
        updateButtons();
    }

    private void onAccessChanged(Boolean access) {
        updateButtons();
    }

    private void onEngineStartChanged(Boolean start) {
        // The capability is stored on the selected car's state, then the temperature action is
        // recomputed, because start-engine is one of its three conditions.
        getSelectedCarState().setStartEngineAvailable(start);

        updateSecurity();
    }

    /**
     * The temperature action is enabled if any one of the three capabilities is present.
     */
    private void updateSecurity() {
        temperatureAction.setEnabled(getSelectedCarState().hasInsideTemperature()
                || getSelectedCarState().hasIndependentHeating()
                || getSelectedCarState().hasStartEngine());
    }

    private void onIndependentHeatingChanged(Boolean on) {
        getSelectedCarState().setIndependentHeatingAvailable(on);

        updateSecurity();
    }

    /**
     * Receives the INSIDE_TEMPERATURE capability from subscribeToCarEvents and marks inside
     * temperature as available, which switches getTemperature and getTemperatureText to the inside
     * reading.
     */
    private void onBatteryLevelUpdate(Boolean lockOn) {
        getSelectedCarState().setInsideTemperatureAvailable(lockOn);

        updateSecurity();

        notifyPropertyChanged(271);
        notifyPropertyChanged(272);
    }

    private void onEngineRunningChanged(XMBoolean running) {
        // The engine state feeds the bindings, and the buttons are recomputed as well.
        getSelectedCar().setEngineRunning(running);
        updateButtons();
        refreshState();
    }

    /**
     * Each touch switches pager animation on and is recorded before the gesture check. The check treats x
     * below 0.2 as left and x above 0.8 as right.
     */
    private void onTouch(float x, float y) {
        setPagerAnimated(true);
        touchHistory.add(new float[] { x, y });

        Timber.d("Car touched at " + x + ":" + y);

        checkTouchGesture();
    }

    // Two touches on the left followed by two on the right show a diagnostics dialog
    private void checkTouchGesture() {
        // Fewer than four recorded touches never trigger the dialog.
        if (touchHistory.size() < 4) {
            return;
        }

        // Example: x values 0.1, 0.15, 0.9 and 0.95 at indices 0 to 3 match. An x of exactly 0.2
        // or 0.8 fails, since the comparisons are strict.
        if (touchHistory.get(0)[0] < 0.2f
                && touchHistory.get(1)[0] < 0.2f
                && touchHistory.get(2)[0] > 0.8f
                && touchHistory.get(3)[0] > 0.8f) {
            StringBuilder builder = new StringBuilder();

            // The label lets both the null-diagnostics branch and the catch jump straight to
            // showing the dialog.
            report:
            {
                try {
                    // When no box info is returned, the report is built from the selected car's
                    // cached lights, windows and ignition. Each null field prints the third-word
                    // text.
                    BluetoothStatus diagnostics = boxApi.getBoxInfo();
                    if (diagnostics == null) {
                        builder.append("Svítí světla?");
                        builder.append("\n");
                        builder.append("Parkovací: ");
                        builder.append((getSelectedCar().getLights().getParkingOn() == null) ? "Nevím" : formatBoolean(getSelectedCar().getLights().getParkingOn()));
                        builder.append("\n");
                        builder.append("Potkávací: ");
                        builder.append((getSelectedCar().getLights().getLowBeamOn() == null) ? "Nevím" : formatBoolean(getSelectedCar().getLights().getLowBeamOn()));
                        builder.append("\n");
                        builder.append("Dálková: ");
                        builder.append((getSelectedCar().getLights().getHighBeamOn() == null) ? "Nevím" : formatBoolean(getSelectedCar().getLights().getHighBeamOn()));
                        builder.append("\n");
                        builder.append("\n");

                        builder.append("Otevřená okna?");
                        builder.append("\n");
                        builder.append("Levé přední: ");
                        builder.append((getSelectedCar().getWindows().getFrontLeftOpen() == null) ? "Nevím" : formatBoolean(getSelectedCar().getWindows().getFrontLeftOpen()));
                        builder.append("\n");
                        builder.append("Levé zadní: ");
                        builder.append((getSelectedCar().getWindows().getRearLeftOpen() == null) ? "Nevím" : formatBoolean(getSelectedCar().getWindows().getRearLeftOpen()));
                        builder.append("\n");
                        builder.append("Pravé přední: ");
                        builder.append((getSelectedCar().getWindows().getFrontRightOpen() == null) ? "Nevím" : formatBoolean(getSelectedCar().getWindows().getFrontRightOpen()));
                        builder.append("\n");
                        builder.append("Pravé zadní: ");
                        builder.append((getSelectedCar().getWindows().getRearRightOpen() == null) ? "Nevím" : formatBoolean(getSelectedCar().getWindows().getRearRightOpen()));
                        builder.append("\n");
                        builder.append("\n");

                        builder.append("Klíček?");
                        builder.append("\n");
                        builder.append("Zapnutý: ");
                        builder.append((getSelectedCar().getIgnition() != null) ? formatBoolean(getSelectedCar().getIgnition()) : "Nevím");
                        builder.append("\n");
                        builder.append("\n");

                        builder.append("Seznam se sám neaktualizuje! Nutno otevřít znovu.");
                        break report;
                    }
                    diagnostics.isReady();
                } catch (Exception e) {
                    builder.append("Došlo k chybě při získávání dat!");
                    builder.append("\n");
                    builder.append(e);
                    builder.append(" (");
                    builder.append(e.getMessage());
                    builder.append(")");
                    break report;
                }
                // Available diagnostics end in a NullPointerException
                throw null;
            }

            // The report is shown in the error dialog with the OK label. It is a snapshot and is
            // not updated.
            navigator.showErrorDialog(builder.toString(), strings.getOkButtonLabel());
        }
    }

    private void onBatteryVoltageChanged(Double voltage) {
        // updateFuel stores the voltage and updates the battery values, then refreshState notifies
        // the bindings.
        updateFuel(voltage);
        refreshState();
    }

    private void onBatteryStatusChanged(XMBatteryStatus status) {
        getSelectedCar().setBatteryStatus(status);
        refreshState();
    }

    private void onAddressError(LocationPoint location, Throwable e) {
        // Adapter that only reorders the arguments for onReverseGeocodeError.
        onReverseGeocodeError(e, location);
    }

    private void onAddressResolved(LocationPoint location, Address address) {
        showAddress(address, location);
    }

    private void onLocationUpdate(LocationPoint locationPoint) {
        // A null or invalid location leaves the current address unchanged.
        if (locationPoint == null || ! locationPoint.isValid()) {
            return;
        }

        // A non-empty address on the point is shown directly, without a lookup.
        if (locationPoint.getAddress() != null && ! locationPoint.getAddress().isEmpty()) {
            showAddress(locationPoint.getAddress(), locationPoint);
            return;
        }

        // The lookup is added to subscriptions, so setRefreshing cancels a pending lookup that is
        // still running.
        subscriptions.add(locationSource.locate(locationPoint)
                .subscribe(
                        address -> onAddressResolved(locationPoint, address),
                        e -> onAddressError(locationPoint, e)));
    }

    private void showAddress(Address address, LocationPoint location) {
        // A resolved but empty address falls back to the point's position text.
        setAddress(address.isEmpty() ? location.getPosition() : address.getText());
    }

    private void onReverseGeocodeError(Throwable e, LocationPoint loc) {
        Timber.e(e, "Reverse geocoding failed for " + loc);

        // Without a location there is no position to fall back to, so the old address stays.
        if (loc == null) {
            return;
        }

        setAddress(loc.getPosition());
    }

    private void finishLoading() {
        setLoading(false);
    }

    /**
     * While loading is on, each call posts another finishLoading. Repeated posts all just set it to
     * false, and onReady turns it back on.
     */
    private void refreshState() {
        if (loading) {
            // The loading overlay is hidden shortly after the first state change
            new Handler().postDelayed(() -> finishLoading(), 250);
        }

        // isReadOnly always returns false here, so this pushes false through dashboardCallbacks
        // and only fires its notification.
        dashboardCallbacks.setReadOnly(isReadOnly());
        notifyPropertyChanged(230);
        notifyPropertyChanged(42);
    }

    private void onInsideTemperatureChanged(Double temperature) {
        // Fires the temperature property in addition to the properties that refreshState notifies.
        getSelectedCar().setCabinTemp(temperature);
        notifyPropertyChanged(272);
        refreshState();
    }

    private void onOutsideTemperatureChanged(Double temperature) {
        getSelectedCar().setOutsideTemp(temperature);
        notifyPropertyChanged(272);
        refreshState();
    }

    private void onFuelVolumeChanged(Double volume) {
        // Converts to float and keeps null as null. The two extra notifications cover the fuel
        // bindings, which getRange and getFuelVolume feed.
        getSelectedCar().setFuelLevel(volume == null ? null : volume.floatValue());
        notifyPropertyChanged(132);
        notifyPropertyChanged(270);
        refreshState();
    }

    @Override
    public void onReady() {
        super.onReady();

        // The loading overlay is shown again on every onReady and is hidden by the first
        // refreshState.
        setLoading(true);

        if (! networkStatus.isConnected()) {
            messageNotifier.showMessage(strings.getNoInternetConnectionMessage());
        }

        // A one-item placeholder for the current car gives the pager a page before loadCarData
        // returns the full list.
        setCarItems(Arrays.asList(new DriveSession(selectedCarId, getSelectedCar(), getSelectedCarState(), strings, dashboardCallbacks)));

        // The list loads asynchronously, while onCarChanged subscribes at once for the currently
        // selected car.
        loadCarData();
        onCarChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops real-time data and clears every subscription. The next onReady subscribes again.
        setRefreshing(false);
    }

    public boolean isReadOnly() {
        return false;
    }

    private void onCarChanged() {
        // Adds to subscriptions without clearing it first. The pick paths clear it through
        // setRefreshing beforehand.
        subscribeToCarEvents();
        updateButtons();
        carData.subscribeAll();

        notifyPropertyChanged(230);
        notifyPropertyChanged(42);
    }

    private void subscribeToCarEvents() {
        // Method references such as getSelectedCarState()::setAvailable are bound to the current
        // car's state when subscribing, so these values keep going to that car until the
        // subscriptions are cleared. The lambdas below call getSelectedCar on each emission
        // instead. DOORS_LOCK feeds lockAction and DOORS_UNLOCK feeds unlockAction through
        // updateButtons.
        subscriptions.add(boxApi.hasCapability(XMCapabilityKey.DOORS_LOCK)
                .subscribe(getSelectedCarState()::setAvailable, this::onLoadError));
        subscriptions.add(boxApi.hasCapability(XMCapabilityKey.DOORS_UNLOCK)
                .subscribe(getSelectedCarState()::setOnline, this::onLoadError));
        subscriptions.add(boxApi.hasCapability(XMCapabilityKey.DOORS_LOCK_DOUBLE)
                .subscribe(getSelectedCarState()::setDoubleLockEnabled, this::onLoadError));
        subscriptions.add(boxApi.hasCapability(XMCapabilityKey.INSIDE_TEMPERATURE)
                .subscribe((Boolean it) -> { onBatteryLevelUpdate(it); }, this::onLoadError));
        subscriptions.add(boxApi.hasCapability(XMCapabilityKey.INDEPENDENT_HEATING)
                .subscribe((Boolean it) -> { onIndependentHeatingChanged(it); }, this::onLoadError));
        subscriptions.add(boxApi.hasCapability(XMCapabilityKey.START_ENGINE)
                .subscribe((Boolean it) -> { onEngineStartChanged(it); }, this::onLoadError));
        // The NON_EXCLUSIVE capability is stored through setSunroofOpen.
        subscriptions.add(boxApi.hasCapability(XMCapabilityKey.NON_EXCLUSIVE)
                .subscribe(getSelectedCarState()::setSunroofOpen, this::onLoadError));

        subscriptions.add(carList.getFuelInfo()
                .subscribe((List<FuelInfo> fuels) -> { onFuelInfo(fuels); }, this::onLoadError));
        subscriptions.add(carData.getBatteryVoltage()
                .subscribe((Double d) -> { onBatteryVoltageChanged(d); }, this::onLoadError));
        subscriptions.add(carData.getBatteryStatus()
                .subscribe((XMBatteryStatus p1) -> { onBatteryStatusChanged(p1); }, this::onLoadError));

        subscriptions.add(carData.getEngineRunning()
                .subscribe((XMBoolean it) -> { onEngineRunningChanged(it); }, this::onLoadError));

        subscriptions.add(carData.getOutsideTemperature()
                .subscribe((Double d) -> { onOutsideTemperatureChanged(d); }, this::onLoadError));
        subscriptions.add(carData.getInsideTemperature()
                .subscribe((Double d) -> { onInsideTemperatureChanged(d); }, this::onLoadError));
        subscriptions.add(carData.getFuelVolume()
                .subscribe((Double d) -> { onFuelVolumeChanged(d); }, this::onLoadError));

        subscriptions.add(carData.getDoors()
                .subscribe((XMDoors p1) -> { setDoorsState(p1); }, this::onLoadError));

        subscriptions.add(carData.getWindows()
                .subscribe((XMWindows windows) -> { setWindowsState(windows); }, this::onLoadError));

        subscriptions.add(carData.getLights()
                .subscribe((XMLights l1) -> { setLightsState(l1); }, this::onLoadError));

        subscriptions.add(carData.getBoxMode()
                .subscribe((XMBoxMode it) -> { setBoxMode(it); }, this::onLoadError));

        subscriptions.add(carData.getRideEnabled()
                .subscribe((XMRideEnabled it) -> { setRideEnabled(it); }, this::onLoadError));

        subscriptions.add(carData.getPushStream()
                .subscribe((Long it) -> { setLastUpdate(it); }, this::onLoadError));

        subscriptions.add(carData.getEngineStarted()
                .subscribe((XMBoolean it) -> { setEngineStartedRemotely(it); }, this::onLoadError));

        subscriptions.add(carData.getDriverName()
                .subscribe((String it) -> { setDriverName(it); }, this::onLoadError));

        subscriptions.add(carData.getLocked()
                .subscribe((XMBoolean it) -> { setLocked(it); }, this::onLoadError));

        // Seeds the gear from the box directly. Unlike values from the stream below, this write is
        // not skipped while a pick is pending.
        getSelectedCar().setGear(boxApi.getRideState());

        // Values pass through setRideState, which drops them while carPickPending is true.
        subscriptions.add(carData.fetchRideState(true)
                .subscribe((Integer it) -> { setRideState(it); }, this::onLoadError));

        // Errors from the connection, command and network streams go to onCommandsError, which
        // only logs, instead of showing a message.
        subscriptions.add(boxApi.observeConnectionState()
                .subscribe((UartService.ConnectionState it) -> { onConnectionStateChanged(it); }, this::onCommandsError));
        subscriptions.add(boxApi.observeCommandsEnabled()
                .subscribe((Boolean it) -> { onCommandsEnabledChanged(it); }, this::onCommandsError));

        subscriptions.add(networkStatus.observeConnectivity()
                .subscribe((Boolean it) -> { onAccessChanged(it); }, this::onCommandsError));

        // A local copy read without the lock. A null id skips the location stream, so the address
        // is not updated.
        Long carId = selectedCarId;
        if (carId != null) {
            subscriptions.add(carLocations.loadCarLocation(carId, true)
                    .subscribe(this::onLocationUpdate, this::onCarLocationError));
        }
    }
}
