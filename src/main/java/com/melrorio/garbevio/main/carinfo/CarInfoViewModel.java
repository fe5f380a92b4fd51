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
import com.melrorio.garbevio.core.location.CarLocationRepository;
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

import app.bluetooth.e_2;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * View model for the car info screen. It keeps one VehicleState and one CarState per car id and
 * ties the pager selection to picking a car. Lock and unlock availability comes from connection
 * and capability events.
 */
public class CarInfoViewModel extends BaseViewModel {
    private final LocalizedStrings strings;
    private final CarInfoSource carList;
    private final CarRepository carRepository;
    private final CarLocationRepository carLocations;
    private final PukAuthorization pukAuthorization;
    private final AppNavigator navigator;
    private final CarDataSource carData;
    private final BoxApi boxApi;
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private final CarSelectionRepository carManager;
    private boolean autoRefresh = true;
    private double fuelLevel;
    private final MessageNotifier messageNotifier;
    private final LocationSource locationSource;
    private final NetworkStatus networkStatus;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public double getFuelLevel() {
        return fuelLevel;
    }

    /**
     * Capacity 4 matches the four entries checkTouchGesture reads by index 0 to 3. Changing one
     * means changing the other.
     */
    private FixedStack<float[]> touchHistory = new FixedStack<>(4);
    /**
     * Keyed by car id, filled lazily by getCar. A null selectedCarId is stored under the null key,
     * which HashMap allows.
     */
    private HashMap<Long, VehicleState> carDataMap = new HashMap<>();
    private HashMap<Long, CarState> carStateMap = new HashMap<>();
    public CarState getSelectedCarState() {
        // Reads under lock because onCarPicked writes selectedCarId under the same lock. The
        // returned state is created on first access, so this never returns null.
        synchronized (lock) {
            return getCarState(selectedCarId);
        }
    }
    private List<DriveSession> carItems = new ArrayList<>();
    /**
     * Guards selectedCarId and carPickPending. Readers outside a synchronized block (setOdometer,
     * subscribeToCarEvents) see whatever value is current.
     */
    private final Object lock = new Object();
    private Long selectedCarId;
    /**
     * While true, setOdometer drops incoming values. It is set when a pick starts and cleared on
     * every pick outcome.
     */
    private boolean carPickPending = false;
    private FuelInfo fuelInfo;
    private boolean loading;
    private TouchPositionListener touchCallback;
    private String address;
    private final ActionState lockEnabled;
    private final ActionState unlockEnabled;
    private final ActionState startEnabled;
    private final ActionState immobilizeEnabled;
    private final ActionState boxModeEnabled;
    private final ActionState doorsEnabled;
    private final ActionState windowsEnabled;
    private final ActionState lightsEnabled;

    /**
     * Passed to every DriveSession. The setters here only raise change notifications and do not
     * keep the passed value. The getters read straight from this view model.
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
            notifyChange(282);
        }

        @Override
        public void setReadOnly(boolean z) {
            notifyChange(257);
        }

        @Override
        public boolean isReadOnly() {
            return CarInfoViewModel.this.isReadOnly();
        }
    };
    /**
     * Switches the selected car when the pager settles on a page. The bounds check covers a
     * position beyond carItems, for example while the placeholder list from onReady is still
     * shown.
     */
    private ViewPager.n pageChangeListener = new ViewPager.n() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            if (carItems != null && position < carItems.size()) {
                // Car ids in carItems must be non-null, because equals is called on them.
                final Long carId = carItems.get(position).getCarId();
                // Paging back to the car that is already selected would pick it again and reload
                // everything, so it stops here.
                if (carId.equals(carManager.getSelectedCarId())) {
                    Timber.d("XCAR-6793: Unnecessary pickCar prevented");
                    return;
                }

                // Marked pending before the pick starts, so odometer values arriving mid-switch
                // are not written into the old car's state.
                synchronized (lock) {
                    carPickPending = true;
                    setRefreshing(true);
                }

                Timber.d("XCAR-6793: Picking car %s instead of %s", carId, carManager.getSelectedCarId());
                // Only a true result goes through onCarPicked and moves selectedCarId. Both an
                // error and a false result reload the car list and clear the pending flag instead.
                // Every outcome ends in carRepository.refresh().
                carManager.pickCar(carId, false)
                        .Q0(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                                carRepository.refresh();
                            }

                            @Override
                            public void onError(Throwable e) {
                                //Try to reload car data
                                loadCarData();
                                Timber.e(e, "Pick car failed");
                                carRepository.refresh();
                                synchronized (lock) {
                                    carPickPending = false;
                                }
                            }

                            @Override
                            public void onNext(Boolean result) {
                                if (result) {
                                    onCarPicked(carId);
                                } else {
                                    //Try to reload car data
                                    loadCarData();
                                    synchronized (lock) {
                                        carPickPending = false;
                                    }
                                    Timber.i("Pick car failed");
                                }
                                carRepository.refresh();
                            }
                        });
            } else {
                Timber.w("Car index out of bounds! Crash prevented.");
            }
        }
    };

    /**
     * Fields must be assigned before updateSecurity and getSelectedCarState run below, since both
     * read the selected car's state.
     */
    public CarInfoViewModel(ActionHandler actionHandler, UserSettings userSettings, CarInfoSource carList,
            LocalizedStrings strings, CarLocationRepository carLocations, AppNavigator navigator,
            MessageNotifier messageNotifier, CarDataSource carData, PukAuthorization pukAuthorization, BoxApi boxApi,
            CarSelectionRepository carManager, LocationSource locationSource, NetworkStatus networkStatus,
            CarRepository carRepository) {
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
        // May be null. getCar and getCarState then fall back to the entry under the null key.
        selectedCarId = carManager.getSelectedCarId();

        lockEnabled = new ActionState(() -> onUnlockClick());
        unlockEnabled = new ActionState(() -> onLockClick());
        startEnabled = new ActionState(() -> runStartAction(navigator));
        immobilizeEnabled = new ActionState(() -> onImmobilizeClick());
        boxModeEnabled = new ActionState(() -> runBoxModeAction(navigator));
        doorsEnabled = new ActionState(() -> runDoorsAction(navigator));
        // Only touches doorsEnabled, so it may run before windowsEnabled and lightsEnabled exist.
        // It must stay after doorsEnabled is created.
        updateSecurity();
        windowsEnabled = new ActionState(() -> runWindowsAction(navigator));
        lightsEnabled = new ActionState(() -> runLightsAction(navigator));

        // Bound to the CarState of the car selected at construction. Picking another car later
        // does not move this callback.
        getSelectedCarState().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateButtons();
            }
        });
        // Also forwards the listener to dashboardCallbacks, so pages reading getTouchListener get
        // this one.
        setTouchCallback((x, y) -> onTouch(x, y));
        actionHandler.init();
    }

    public ViewPager.n getPageChangeListener() {
        return pageChangeListener;
    }

    private void setBoxMode(XMBoxMode mode) {
        getSelectedCar().setBoxMode(mode);
        refreshState();
    }

    private void setRideEnabled(XMRideEnabled enabled) {
        getSelectedCar().setRideEnabled(enabled);
        refreshState();
    }

    /**
     * Never returns null. A missing state is created and stored, so later calls for the same id
     * return the same object.
     */
    private CarState getCarState(Long id) {
        CarState state = (id != null) ? carStateMap.get(id) : null;
        if (state == null) {
            state = new CarState();
            carStateMap.put(id, state);
        }

        return state;
    }

    private void loadCarData() {
        carManager.loadCars()
                .T0(this::onCarsLoaded, this::onLoadError);
    }

    /**
     * Same lazy rule as getCarState. DriveSession pages and the event handlers share these
     * objects, so values written here show on the pages.
     */
    private VehicleState getCar(Long id) {
        VehicleState car = (id != null) ? carDataMap.get(id) : null;
        if (car == null) {
            car = new VehicleState();
            carDataMap.put(id, car);
        }

        return car;
    }

    private void setCarId(Long carId) {
        getSelectedCar().setCarId(carId);
        refreshState();
    }

    private void setCentralLock(XMBoolean e) {
        getSelectedCar().setCentralLock(e);
        refreshState();
    }

    private void setDriverName(String driverName) {
        getSelectedCar().setDriverName(driverName);
        refreshState();
    }

    private void setAlarmOn(XMBoolean e) {
        getSelectedCar().setAlarmOn(e);
        refreshState();
    }

    /**
     * Unlike the other setters this does not call refreshState. It also ignores values while a
     * pick is pending.
     */
    private void setOdometer(Integer odometer) {
        if (! carPickPending) {
            getSelectedCar().setOdometer(odometer);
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

    /**
     * Id and pending flag change together under lock. onCarChanged then resubscribes so events
     * reach the new car's state objects. Fuel is recomputed from the voltage already stored on the
     * new car.
     */
    private void onCarPicked(Long selectedCarId) {
        setRefreshing(false);
        synchronized (lock) {
            this.selectedCarId = selectedCarId;
            carPickPending = false;
        }

        onCarChanged();

        updateFuel(getSelectedCar().getVoltage());
    }

    /**
     * Returns null when either argument is zero or negative, which avoids a division by zero.
     * Example: value 15, max 60 gives 25.0.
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

    /**
     * Sorts a copy, so the caller's list is left untouched. If the selected id is absent, or the
     * list is empty, position stays 0.
     */
    private void onCarsLoaded(List<Car> cars) {
        List<Car> sortedCars = new ArrayList<>(cars);
        Collections.sort(sortedCars, new CarNameComparator());

        int selectedPosition = 0;
        List<DriveSession> items = new ArrayList<>();
        for (int i = 0; i < sortedCars.size(); i++) {
            Car car = sortedCars.get(i);
            items.add(new DriveSession(
                    car.getId(),
                    getCar(car.getId()),
                    getCarState(car.getId()),
                    strings,
                    dashboardCallbacks));

            if (car.getId().equals(selectedCarId)) {
                selectedPosition = i;
            }
        }

        setCarItems(items);
        setLoading(false);
        setSelectedIndex(selectedPosition);

        // Handler() binds to the current thread's looper, so this must run on a thread that has
        // one. Loading is set back to true 250 ms after the list is shown.
        new Handler().postDelayed(() -> markFirstLoad(), 250);
    }

    /**
     * Any value other than TRUE or FALSE yields "Nevím". A null argument throws in the switch, so
     * callers check for null first.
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

    private void runStartAction(AppNavigator navigator) {
        navigator.openStart();
        getTracker().trackStartClick();
    }

    private void runBoxModeAction(AppNavigator navigator) {
        navigator.openBoxMode();
        getTracker().trackBoxModeClick();
    }

    private void runDoorsAction(AppNavigator navigator) {
        navigator.openDoors();
        getTracker().trackDoorsClick();
    }

    private void runWindowsAction(AppNavigator navigator) {
        navigator.openWindows();
        getTracker().trackWindowsClick();
    }

    private void runLightsAction(AppNavigator navigator) {
        navigator.openLights();
        getTracker().trackLightsClick();
    }

    /**
     * With neither a Bluetooth connection nor network, only demo cars keep lock and unlock
     * enabled. Below, && binds tighter than ||, so a demo car enables both regardless of the other
     * conditions.
     */
    private void updateButtons() {
        if (boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED && ! networkStatus.isConnected()) {
            lockEnabled.setEnabled(getSelectedCarState().isDemo());
            unlockEnabled.setEnabled(getSelectedCarState().isDemo());
            return;
        }

        boolean commandsAvailable = boxApi.canSendCommands();
        // Any lock state other than FALSE counts here, including unknown values.
        lockEnabled.setEnabled(getSelectedCar().getLockState() != XMBoolean.FALSE && commandsAvailable
                && getSelectedCarState().isOnline() || getSelectedCarState().isDemo());
        unlockEnabled.setEnabled(getSelectedCar().getLockState() != XMBoolean.TRUE && commandsAvailable
                && getSelectedCarState().isAvailable() || getSelectedCarState().isDemo());
    }

    private void markFirstLoad() {
        setLoading(true);
    }

    private void unlockCar() {
        boxApi.unlock()
                .T0(r -> {
                    Timber.d("Unlock result is in: " + r);
                }, this::onUnlockError);

        checkConnection(true);
    }

    /**
     * Checked in order and the first match wins. The three permission-type exceptions also call
     * refreshCommands; connection errors only show a message.
     */
    private void handleCommandError(Throwable e, String msgPrefix) {
        Timber.d(e, msgPrefix);

        if (e instanceof DisconnectedBluetoothOnlyCommandException) {
            messageNotifier.showMessage(strings.bluetoothOnlyCommand(), true);
            boxApi.refreshCommands();

        } else if (e instanceof RemoteSecurityCommandsNotAllowedException) {
            navigator.showDialog(strings.remoteSecurityNotAllowed(), strings.ok());
            boxApi.refreshCommands();

        } else if (e instanceof OperationNotSupportedInDemoVersionException) {
            messageNotifier.showMessage(strings.demoNotSupported(), true);
            boxApi.refreshCommands();

        } else if(e instanceof ConnectionException) {
            messageNotifier.showError(strings.connectionError());

        } else {
            Timber.e(e, "Showing unexpected error for command (Dashboard)");
            messageNotifier.showError(strings.unexpectedError());
        }
    }

    private void checkConnection(boolean showError) {
        if (showError && boxApi.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED) {
        }
    }

    /**
     * Shared error handler for the data subscriptions. Connection errors stay silent while the
     * network is down, since onReady already reported that.
     */
    private void onLoadError(Throwable e) {
        Timber.e(e, "Error loading data");

        if(e instanceof ConnectionException) {
            // Connection errors are only reported while the network is available
            if (networkStatus.isConnected()) {
                messageNotifier.showError(strings.connectionError());
            }

        } else {
            Timber.e(e, "Showing unexpected error when loading car data");
            messageNotifier.showError(strings.unexpectedError());
        }
    }

    private void onUnlockError(Throwable e) {
        handleCommandError(e, "Unlock failed");
    }

    /**
     * Demo cars return before trackLockClick, so they are never tracked as a lock click.
     */
    private void onLockClick() {
        if (getSelectedCarState().isDemo()) {
            navigator.showInfo(strings.demoCar());
            return;
        }

        // The choice dialog appears only when it is not disabled in settings, double lock is on,
        // and there is no Bluetooth connection. Positive sends lock(), negative sends
        // lockRemote().
        if (!getUserSettings().isLockDialogDisabled() && getSelectedCarState().isDoubleLockEnabled()
                && boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED) {
            navigator.showChoiceDialog(strings.lockDialogTitle(), strings.lockDialogMessage(), strings.lockDialogButton(),
                    new AlertDialogFragment.IAlertDialog() {
                @Override
                public void onPositive() {
                    boxApi.lock()
                            .T0(r -> {
                                Timber.d("Lock result is in: " + r);
                            }, this::onPositiveLockError);

                    checkConnection(true);
                    getTracker().trackLockDialogPositive();
                }

                @Override
                public void onNegative() {
                    boxApi.lockRemote()
                            .T0(r -> {
                                Timber.d("Lock result is in: " + r);
                            }, this::onNegativeLockError);

                    checkConnection(true);
                    getTracker().trackLockDialogNegative();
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

            getTracker().trackLockDialogShown();
        } else {
            // Without the dialog, lock() is used when the default lock is preferred or Bluetooth
            // is connected. Otherwise lockRemote() is used.
            if (getUserSettings().isDefaultLockPreferred() || boxApi.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED) {
                boxApi.lock()
                        .T0(r -> {
                            Timber.d("Lock result is in: " + r);
                        }, CarInfoViewModel.this::onLockFailure);

            } else {
                boxApi.lockRemote()
                        .T0(r -> {
                            Timber.d("Lock result is in: " + r);
                        }, CarInfoViewModel.this::onLockErrorBluetooth);
            }
            checkConnection(true);
        }

        getTracker().trackLockClick();
    }

    private void onLockFailure(Throwable e) {
        handleCommandError(e, "Lock failed");
    }

    private void onLockErrorBluetooth(Throwable e) {
        handleCommandError(e, "Lock failed");
    }

    private void onUnlockClick() {
        if (getSelectedCarState().isDemo()) {
            navigator.showInfo(strings.demoCar());
            return;
        }

        // When PUK is needed, the unlock is deferred until onAuthorizationResult reports true.
        if (getUserSettings().isPukRequired() && pukAuthorization.isSet()) {
            navigator.openPukAuthorization(1003);
        } else {
            unlockCar();
        }

        getTracker().trackUnlockClick();
    }

    private void onCommandsError(Throwable e) {
        Timber.e(e, "Failed to update commands availability");
    }

    private void onImmobilizeClick() {
        // Immobilized and service mode only open info screens. Any other box mode, including null,
        // opens the immobilizer.
        if (getSelectedCar().getBoxMode() == XMBoxMode.IMMOBILIZED) {
            navigator.openImmobilizedInfo();
        } else if (getSelectedCar().getBoxMode() == XMBoxMode.SERVICE_MODE) {
            navigator.openServiceModeInfo();
        } else {
            navigator.openImmobilizer();
        }

        getTracker().trackImmobilizerClick();
    }

    public void onAuthorizationResult(boolean authorized) {
        if (authorized) {
            unlockCar();
        }
    }

    public void setFuelLevel(double fuelLevel) {
        this.fuelLevel = fuelLevel;
        notifyPropertyChanged(26);
    }


    public void setFuelInfo(FuelInfo fuelInfo) {
        this.fuelInfo = fuelInfo;
        notifyPropertyChanged(125);
    }

    /**
     * Expresses fuel as a percentage of the consumption value. Example: fuel 20, consumption 5
     * gives 400.0. Null when an input is missing or not positive.
     */
    public Double getConsumption() {
        if (fuelInfo == null || getSelectedCar().getFuel() == null || fuelInfo.getConsumption().getValue() == null) {
            return null;
        }

        return percentage(getSelectedCar().getFuel().floatValue(), fuelInfo.getConsumption().getValue().floatValue());
    }

    public float getMileage() {
        return getSelectedCar().getFuel() != null ? getSelectedCar().getFuel().floatValue() : 0f;
    }

    /**
     * Notifies the same two properties as refreshState and onCarChanged. Keep the three in step
     * when adding properties.
     */
    private void setRefreshing(boolean refreshing) {
        carData.setRefreshing(refreshing);
        subscriptions.clear();

        notifyPropertyChanged(230);
        notifyPropertyChanged(42);
    }

    public VehicleState getSelectedCar() {
        synchronized (lock) {
            return getCar(selectedCarId);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyPropertyChanged(4);
    }


    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
        notifyPropertyChanged(39);
    }

    public List<DriveSession> getCarItems() {
        return carItems;
    }

    public void setCarItems(List<DriveSession> carItems) {
        this.carItems = carItems;
        notifyPropertyChanged(55);
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(88);
    }

    /**
     * Skips the notification when the value is unchanged.
     */
    public void setLoading(boolean loading) {
        if (this.loading == loading) return;

        this.loading = loading;
        notifyPropertyChanged(146);
    }

    public boolean isLoading() {
        return loading;
    }

    public TouchPositionListener getTouchCallback() {
        return touchCallback;
    }

    public void setTouchCallback(TouchPositionListener touchCallback) {
        this.touchCallback = touchCallback;
        notifyPropertyChanged(282);

        dashboardCallbacks.setTouchListener(getTouchCallback());
    }

    public String getAddress() {
        return address;
    }

    public LocalizedStrings getLocalization() {
        return strings;
    }

    public ActionState getLockEnabled() {
        return lockEnabled;
    }

    public ActionState getUnlockEnabled() {
        return unlockEnabled;
    }

    public ActionState getBoxModeEnabled() {
        return boxModeEnabled;
    }

    public ActionState getDoorsEnabled() {
        return doorsEnabled;
    }

    public ActionState getWindowsEnabled() {
        return windowsEnabled;
    }

    public ActionState getLightsEnabled() {
        return lightsEnabled;
    }

    public Float getFuelAmount() {
        FuelInfo fuelInfo = this.fuelInfo;
        if (fuelInfo == null || fuelInfo.getStorage() == null) {
            return null;
        } else {
            return this.fuelInfo.getStorage().getValue();
        }
    }

    public String getTemperatureText() {
        return getSelectedCarState().hasInsideTemperature() ? strings.insideTemperature() : strings.outsideTemperature();
    }

    public Float getTemperature() {
        return getSelectedCarState().hasInsideTemperature()
                ? getSelectedCar().getInsideTemperature()
                : getSelectedCar().getOutsideTemperature();
    }

    public void setFuelMode(int fuelMode) {
        notifyPropertyChanged(27);
    }

    /**
     * Only the first element is used. An empty list is reported as an unexpected error through
     * onLoadError, and the fuel state is left as it was.
     */
    private void onFuelInfo(List<FuelInfo> fuelInfoList) {
        if (fuelInfoList.size() <= 0) {
            onLoadError(new Throwable("Fuel info list is empty!"));
            return;
        }

        setFuelInfo(fuelInfoList.get(0));

        // Skipped when the first element is null. getStorage() is assumed non-null here.
        if (fuelInfo != null) {
            getSelectedCar().setFuelStorage(fuelInfo.getStorage().getValue());
        }

        notifyPropertyChanged(241);
        notifyPropertyChanged(132);
        notifyPropertyChanged(269);
        notifyPropertyChanged(270);
        refreshState();
    }

    /**
     * Null voltage is stored as null but treated as 0 for mode and level.
     */
    private void updateFuel(Double voltage) {
        getSelectedCar().setVoltage(voltage);
        final double voltageNN = voltage == null ? 0 : voltage;
        setFuelMode(e.a.a.l6.l.b(voltageNN));
        setFuelLevel(e.a.a.l6.l.a(voltageNN));
    }

    private void onBluetoothChanged(Boolean on) {
        updateButtons();
    }

    private void onConnectionStateChanged(UartService.ConnectionState connectionState) {
        updateButtons();
    }

    private void onAccessChanged(Boolean access) {
        updateButtons();
    }

    private void onEngineStartChanged(Boolean start) {
        getSelectedCarState().setStartEngineAvailable(start);

        updateSecurity();
    }

    /**
     * The doors action is enabled if any one of the three capabilities is present.
     */
    private void updateSecurity() {
        doorsEnabled.setEnabled(getSelectedCarState().hasInsideTemperature()
                || getSelectedCarState().hasIndependentHeating()
                || getSelectedCarState().hasStartEngine());
    }

    private void onIndependentHeatingChanged(Boolean on) {
        getSelectedCarState().setIndependentHeatingAvailable(on);

        updateSecurity();
    }

    /**
     * Subscribed to the INSIDE_TEMPERATURE capability. The flag also switches getTemperature and
     * getTemperatureText between inside and outside values.
     */
    private void onBatteryLevelUpdate(Boolean lockOn) {
        getSelectedCarState().setInsideTemperatureAvailable(lockOn);

        updateSecurity();

        notifyPropertyChanged(271);
        notifyPropertyChanged(272);
    }

    private void onParkingChanged(XMBoolean parking) {
        getSelectedCar().setParking(parking);
        updateButtons();
        refreshState();
    }

    /**
     * Each touch sets loading to true and is recorded before the gesture check. The check treats x
     * below 0.2 as left and x above 0.8 as right.
     */
    private void onTouch(float x, float y) {
        setLoading(true);
        touchHistory.add(new float[] { x, y });

        Timber.d("Car touched at " + x + ":" + y);

        checkTouchGesture();
    }

    // Two touches on the left followed by two on the right show a diagnostics dialog
    private void checkTouchGesture() {
        // Fewer than four recorded touches cannot form the gesture.
        if (touchHistory.size() < 4) {
            return;
        }

        if (touchHistory.get(0)[0] < 0.2f
                && touchHistory.get(1)[0] < 0.2f
                && touchHistory.get(2)[0] > 0.8f
                && touchHistory.get(3)[0] > 0.8f) {
            StringBuilder builder = new StringBuilder();

            report:
            {
                try {
                    e_2 diagnostics = boxApi.getDiagnostics();
                    // Without box diagnostics the report is built from cached VehicleState values.
                    // getLights(), getWindows() and the values they return are assumed non-null.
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
                    diagnostics.a();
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

            // Reached only through break report, so the dialog is skipped when the throw below
            // runs.
            navigator.showDialog(builder.toString(), strings.ok());
        }
    }

    private void onFuelLevelChanged(Double voltage) {
        updateFuel(voltage);
        refreshState();
    }

    private void onBatteryStatusChanged(XMBatteryStatus status) {
        getSelectedCar().setBatteryStatus(status);
        refreshState();
    }

    private void onAddressError(LocationPoint location, Throwable e) {
        onReverseGeocodeError(e, location);
    }

    private void onAddressResolved(LocationPoint location, Address address) {
        showAddress(address, location);
    }

    /**
     * Null or invalid points are ignored. An address already present on the point is used without
     * reverse geocoding.
     */
    private void onLocationUpdate(LocationPoint locationPoint) {
        if (locationPoint == null || ! locationPoint.isValid()) {
            return;
        }

        if (locationPoint.getAddress() != null && ! locationPoint.getAddress().isEmpty()) {
            showAddress(locationPoint.getAddress(), locationPoint);
            return;
        }

        locationSource.reverseGeocode(locationPoint)
                .T0(
                        address -> onAddressResolved(locationPoint, address),
                        e -> onAddressError(locationPoint, e));
    }

    /**
     * An empty address falls back to the raw position text.
     */
    private void showAddress(Address address, LocationPoint location) {
        setAddress(address.isEmpty() ? location.getPosition() : address.getText());
    }

    private void onReverseGeocodeError(Throwable e, LocationPoint loc) {
        Timber.e(e, "Reverse geocoding failed for " + loc);

        // With no location, the failure is only logged and the shown address is kept.
        if (loc == null) {
            return;
        }

        setAddress(loc.getPosition());
    }

    private void pauseAutoRefresh() {
        setAutoRefresh(false);
    }

    /**
     * While autoRefresh is on, each call posts another pause. Repeated posts all just set it to
     * false, and onReady turns it back on.
     */
    private void refreshState() {
        if (autoRefresh) {
            // Auto-refresh is switched off shortly after the first state change
            new Handler().postDelayed(() -> pauseAutoRefresh(), 250);
        }

        // isReadOnly always returns false, so pages always receive false here.
        dashboardCallbacks.setReadOnly(isReadOnly());
        notifyPropertyChanged(230);
        notifyPropertyChanged(42);
    }

    private void onRangeChanged(Double range) {
        getSelectedCar().setRange(range);
        notifyPropertyChanged(272);
        refreshState();
    }

    private void onMileageChanged(Double mileage) {
        getSelectedCar().setMileage(mileage);
        notifyPropertyChanged(272);
        refreshState();
    }

    private void onConsumptionChanged(Double consumption) {
        getSelectedCar().setConsumption(consumption);
        notifyPropertyChanged(132);
        notifyPropertyChanged(270);
        refreshState();
    }

    /**
     * A one-item placeholder list with the current car is shown first. loadCarData then replaces
     * it with the full sorted list once loaded.
     */
    @Override
    public void onReady() {
        super.onReady();

        setAutoRefresh(true);

        // Reported here once. onLoadError stays silent about connection errors while offline.
        if (! networkStatus.isConnected()) {
            messageNotifier.showError(strings.connectionError());
        }

        setCarItems(Arrays.asList(new DriveSession(selectedCarId, getSelectedCar(), getSelectedCarState(), strings, dashboardCallbacks)));

        loadCarData();
        onCarChanged();
    }

    @Override
    public void onPause() {
        super.onPause();

        setRefreshing(false);
    }

    public boolean isReadOnly() {
        return false;
    }

    /**
     * Must run after every change of selectedCarId, because subscribeToCarEvents binds to the car
     * selected at call time.
     */
    private void onCarChanged() {
        subscribeToCarEvents();
        updateButtons();
        carData.refresh();

        notifyPropertyChanged(230);
        notifyPropertyChanged(42);
    }

    /**
     * A method reference like getSelectedCarState()::setAvailable evaluates its receiver now, so
     * those events always go to the current car's CarState. Lambdas that call getSelectedCar()
     * resolve the car when each event arrives.
     */
    private void subscribeToCarEvents() {
        subscriptions.a(boxApi.observeCapability(XMCapabilityKey.DOORS_LOCK)
                .T0(getSelectedCarState()::setAvailable, this::onLoadError));
        subscriptions.a(boxApi.observeCapability(XMCapabilityKey.DOORS_UNLOCK)
                .T0(getSelectedCarState()::setOnline, this::onLoadError));
        subscriptions.a(boxApi.observeCapability(XMCapabilityKey.DOORS_LOCK_DOUBLE)
                .T0(getSelectedCarState()::setDoubleLockEnabled, this::onLoadError));
        subscriptions.a(boxApi.observeCapability(XMCapabilityKey.INSIDE_TEMPERATURE)
                .T0((Boolean it) -> { onBatteryLevelUpdate(it); }, this::onLoadError));
        subscriptions.a(boxApi.observeCapability(XMCapabilityKey.INDEPENDENT_HEATING)
                .T0((Boolean it) -> { onIndependentHeatingChanged(it); }, this::onLoadError));
        subscriptions.a(boxApi.observeCapability(XMCapabilityKey.START_ENGINE)
                .T0((Boolean it) -> { onEngineStartChanged(it); }, this::onLoadError));
        subscriptions.a(boxApi.observeCapability(XMCapabilityKey.NON_EXCLUSIVE)
                .T0(getSelectedCarState()::setSunroofOpen, this::onLoadError));

        subscriptions.a(carList.getFuelInfos()
                .T0((List<FuelInfo> fuels) -> { onFuelInfo(fuels); }, this::onLoadError));
        subscriptions.a(carData.observeVoltage()
                .T0((Double d) -> { onFuelLevelChanged(d); }, this::onLoadError));
        subscriptions.a(carData.observeBatteryStatus()
                .T0((XMBatteryStatus p1) -> { onBatteryStatusChanged(p1); }, this::onLoadError));

        subscriptions.a(carData.observeParking()
                .T0((XMBoolean it) -> { onParkingChanged(it); }, this::onLoadError));

        subscriptions.a(carData.observeMileage()
                .T0((Double d) -> { onMileageChanged(d); }, this::onLoadError));
        subscriptions.a(carData.observeRange()
                .T0((Double d) -> { onRangeChanged(d); }, this::onLoadError));
        subscriptions.a(carData.observeConsumption()
                .T0((Double d) -> { onConsumptionChanged(d); }, this::onLoadError));

        subscriptions.a(carData.observeDoors()
                .T0((XMDoors p1) -> { setDoorsState(p1); }, this::onLoadError));

        subscriptions.a(carData.observeWindows()
                .T0((XMWindows windows) -> { setWindowsState(windows); }, this::onLoadError));

        subscriptions.a(carData.observeLights()
                .T0((XMLights l1) -> { setLightsState(l1); }, this::onLoadError));

        subscriptions.a(carData.observeBoxMode()
                .T0((XMBoxMode it) -> { setBoxMode(it); }, this::onLoadError));

        subscriptions.a(carData.observeRideEnabled()
                .T0((XMRideEnabled it) -> { setRideEnabled(it); }, this::onLoadError));

        subscriptions.a(carData.observeCarId()
                .T0((Long it) -> { setCarId(it); }, this::onLoadError));

        subscriptions.a(carData.observeCentralLock()
                .T0((XMBoolean it) -> { setCentralLock(it); }, this::onLoadError));

        subscriptions.add(carData.getDriverName()
                .subscribe((String it) -> { setDriverName(it); }, this::onLoadError));

        subscriptions.a(carData.observeAlarm()
                .T0((XMBoolean it) -> { setAlarmOn(it); }, this::onLoadError));

        // Seeded before subscribing, so a value is present before the first event. This direct
        // write is not blocked by carPickPending.
        getSelectedCar().setOdometer(boxApi.getOdometer());

        subscriptions.a(carData.observeOdometer(true)
                .T0((Integer it) -> { setOdometer(it); }, this::onLoadError));

        // Connection, Bluetooth and network changes only re-evaluate the buttons. Their errors are
        // logged and never shown to the user.
        subscriptions.add(boxApi.observeConnectionState()
                .subscribe((UartService.ConnectionState it) -> { onConnectionStateChanged(it); }, this::onCommandsError));
        subscriptions.a(boxApi.observeBluetooth()
                .T0((Boolean it) -> { onBluetoothChanged(it); }, this::onCommandsError));

        subscriptions.a(networkStatus.observeConnected()
                .T0((Boolean it) -> { onAccessChanged(it); }, this::onCommandsError));

        // Location is observed only when a car is selected. The id is read once here, without the
        // lock.
        Long carId = selectedCarId;
        if (carId != null) {
            subscriptions.a(carLocations.observeLocation(carId, true)
                    .T0(this::onLocationUpdate, this::onCarLocationError));
        }
    }
}
