/*
 * Declares the contract a car-communication service offers the rest of the app: session and
 * connection control, cached status, property setters, remote commands and data loads. Most
 * operations return RxJava 1 Observables, while the plain getters report state synchronously. It
 * also hands out collaborators: getStateController yields the CommandTimer that gates commands,
 * getCarCommands the CarCommandApi with per-command calls, getBluetoothStatus the BluetoothStatus,
 * and getServiceHost the ServiceHost that builds notifications and receives command results.
 */
package app.car;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.IXMAddressLines;
import cz.garbevio.communication.model.IXMCarItem;
import cz.garbevio.communication.model.IXMCodeList;
import cz.garbevio.communication.model.IXMDriveDetail;
import cz.garbevio.communication.model.IXMDriveItem;
import cz.garbevio.communication.model.IXMFuelInfo;
import cz.garbevio.communication.model.IXMLocation;
import cz.garbevio.communication.model.IXMPukData;
import cz.garbevio.communication.model.IXMRefuelingDetail;
import cz.garbevio.communication.model.IXMRefuelingItem;
import cz.garbevio.communication.model.IXMReservation;
import cz.garbevio.communication.model.IXMUserProfile;
import cz.garbevio.communication.model.IXMUserSettings;
import cz.garbevio.communication.model.entities.XMCarName;
import cz.garbevio.communication.model.enums.XMCapabilityKey;
import cz.garbevio.communication.model.enums.XMCodeListKey;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.rest.IXMDriverInfo;
import cz.garbevio.communication.model.rest.XMRestCarPropertyItem;
import cz.garbevio.communication.model.rest.XMRestLocation;
import cz.garbevio.communication.model.rest.args.XMRefuelingUpdateArgs;
import cz.garbevio.communication.model.rest.args.XMRideDetailUpdateArgs;

import app.bluetooth.BluetoothStatus;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface CarApi {
    Observable<Boolean> hasCapability(XMCapabilityKey key);

    /**
     * CommandLockController is one CommandTimer: startCountdown pushes false and re-enables after
     * the given seconds, and isCountdownActive is true in between.
     */
    CommandTimer getStateController();

    BluetoothStatus getBluetoothStatus();

    String getLoggedInUser();

    String getCarId();

    int getBatteryLevel();

    String getCarName();

    Long getActiveCarId();

    CarCommandApi getCarCommands();

    /**
     * Takes the property list, location and token for the given car id in a single call.
     */
    void cacheCarProperties(Long id, List<XMRestCarPropertyItem> properties, XMRestLocation location, Long token);

    void resetSession();

    void refreshStatus();

    void closeSession();

    void reconnect();

    void onSessionEnd();

    boolean hasMobileDeviceGuid();

    /**
     * Both checks take a car id and a verbose flag and answer through an Observable<Boolean>
     * rather than a plain value.
     */
    Observable<Boolean> isDriveActive(Long carId, boolean verbose);

    Observable<Boolean> checkLock(Long carId, boolean verbose);

    boolean isPaired();

    boolean isLoggedIn();

    public void stopPolling();

    boolean isTracking();

    void startScan();

    boolean isDeviceAuthorized();

    ServiceHost getServiceHost();

    void openSession();

    void disconnectCar();

    void stopScan();

    /**
     * Observable<Void> results, here and in the setters below, carry no value; subscribers react
     * only to completion or error.
     */
    Observable<Void> clearPending();

    Observable<Void> cleanupDatabase();

    /**
     * Setters take boxed values (Boolean, Integer, Float, String), so a null can be passed where a
     * primitive could not.
     */
    Observable<Void> setLightsOn(Boolean value);

    Observable<Void> setClimate(Boolean value);

    Observable<Void> setAutoconnectEnabled(Boolean value);

    Observable<Void> setSteering(Boolean value);

    Observable<Void> setEngineOn(Boolean value);

    Observable<Void> setValet(Boolean value);

    Observable<Void> setDoors(Boolean value);

    Observable<Void> setMirror(Boolean value);

    Observable<Void> setAutoLock(Boolean value);

    Observable<Void> setSeat(Integer value);

    Observable<Void> setWindows(Boolean value);

    Observable<Void> setCharging(Boolean value);

    Observable<Void> setBlinker(Boolean value);

    Observable<Void> setHeating(Boolean value);

    Observable<Void> setLocked(Boolean value);

    Observable<Void> setSecret(String value);

    Observable<Void> setNickname(String value);

    Observable<Void> setDriverName(String value);

    Observable<Void> setPinCode(String pin);

    Observable<Void> setTargetTemp(Float value);

    Observable<Void> setFuelLevel(Float fuelLevel);

    Observable<Void> clearErrors();

    Observable<? extends IXMCarItem> getCurrentItem();

    boolean isCarReady();

    boolean isOnline();

    boolean isConnected();

    boolean isUserLogged();

    boolean isBusy();

    boolean isAvailable();

    Observable<Long> getLastOdometer();

    /**
     * Returns the current UartService.ConnectionState directly, while getConnectionState delivers
     * the same type as an Observable stream.
     */
    UartService.ConnectionState getConnectionStateValue();

    Observable<IXMPukData> getPukData();

    Observable<UartService.ConnectionState> getConnectionState();

    Observable<XMCarName> getCurrentCar();

    /**
     * Errors are exposed as a separate Observable<Throwable> stream, apart from the error channel
     * of each individual call.
     */
    Observable<Throwable> observeErrors();

    Observable<Boolean> hasPermission();

    Observable<Void> renameCar(String currentName, String newName);

    Observable<Integer> countDrives(boolean verbose);

    /**
     * Loads that take Date bounds receive a from/to range; loadDrives filters by car id, while
     * loadRefuelings takes a Long named type.
     */
    public Observable<List<? extends IXMDriveItem>> loadDrives(Long carId, Date from, Date to);

    public Observable<? extends List<? extends IXMRefuelingItem>> loadRefuelings(Long type, Date from, Date to);

    public Observable<? extends IXMCodeList> loadCodeList(XMCodeListKey key);

    public Observable<? extends IXMUserSettings> loadUserSettings();

    public Observable<? extends IXMUserProfile> getUserProfileCurrent();

    Observable<? extends IXMAddressLines> getAddress(double latitude, double longitude);

    Observable<? extends List<? extends IXMFuelInfo>> getCarFuelInfo(Long carId);

    Observable<? extends IXMLocation> getCarLocation(Long carId, Boolean refresh);

    Observable<? extends IXMDriveDetail> getDriveDetail(Long driveId);

    Observable<List<? extends IXMDriverInfo>> getDriveDrivers(Long driveId);

    Observable<? extends IXMRefuelingDetail> getFuelDetail(Long detailId);

    Observable<? extends List<? extends IXMReservation>> getReservations();

    Observable<Void> updateDriveDetail(Long driveId, XMRideDetailUpdateArgs args);

    Observable<Void> updateReservation(Long reservationId, int state);

    public Observable<? extends IXMDriveDetail> loadDriveDetail(Long driveId);

    public Observable<? extends IXMRefuelingDetail> loadRefuelDetail(Long detailId);

    public Observable<Void> updateRefueling(Long detailId, XMRefuelingUpdateArgs args);

    /**
     * fetchParameters requests several XMParameters for one car and emits a Long; fetchParameter
     * reads one parameter and emits it as the type given by the Class token.
     */
    public Observable<Long> fetchParameters(Long carId, List<XMParameters> parameters);

    public <T> Observable<T> fetchParameter(XMParameters parameter, Class<T> type);

    Observable<Void> resetDrive();

    public void disposeResources();

    /**
     * loadCarItems and loadCarList share the same signature, and both emit a list of IXMCarItem.
     */
    Observable<List<? extends IXMCarItem>> loadCarItems();

    Observable<List<? extends IXMCarItem>> loadCarList();

    void clearDriveCache();
}
