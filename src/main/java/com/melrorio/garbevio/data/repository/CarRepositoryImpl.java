/*
 * Implements CarRepository as a thin adapter over one CarApi instance. Most methods forward their
 * arguments to a single CarApi call, optionally map the raw result through a static ModelMapper
 * method, and then compose the common ErrorHandlers transformers, which need the Android Context.
 * Synchronous members return CarApi's answer directly. Three paths also maintain the Crashlytics
 * custom key logged_in_user_identifier: login sets it after success, loginWithCredentials sets it
 * after success only when the device is authorized, and handleUnauthorized replaces it with a
 * fixed marker.
 */
package com.melrorio.garbevio.data.repository;

import static com.melrorio.garbevio.error.ErrorHandlers.applyCommonTransformers;
import static com.melrorio.garbevio.error.ErrorHandlers.applyIoMainSchedulers;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.melrorio.garbevio.common.util.ModelMapper;
import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.CodeList;
import com.melrorio.garbevio.model.DriverInfo;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.model.Reservation;
import com.melrorio.garbevio.model.UserProfile;
import com.melrorio.garbevio.data.model.car.Car;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.j.g.ride.Ride;

import app.car.CarApi;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.IXMPukData;
import cz.garbevio.communication.model.IXMUserSettings;
import cz.garbevio.communication.model.entities.XMCarName;
import cz.garbevio.communication.model.enums.XMCapabilityKey;
import cz.garbevio.communication.model.enums.XMCodeListKey;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.rest.XMRestCarPropertyItem;
import cz.garbevio.communication.model.rest.XMRestLocation;

import app.bluetooth.BluetoothStatus;

import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;

/**
 * Adapts CarApi to CarRepository. Most Observable results go through applyCommonTransformers(context).
 * syncCarData, setAutoLock, deleteAccount, checkConnection and getUserSettings return the CarApi
 * result untouched, and getLastDriveId uses applyIoMainSchedulers instead.
 */
public class CarRepositoryImpl implements CarRepository {
    /**
     * Sole collaborator: every repository call reaches it, and this class caches no result of its
     * own.
     */
    private final CarApi api;
    /**
     * Used only as the argument to applyCommonTransformers; no other method reads it.
     */
    private final Context context;

    /**
     * Neither argument is null-checked, so a null api fails only when a method is first called.
     */
    public CarRepositoryImpl(CarApi api, Context context) {
        this.api = api;
        this.context = context;
    }

    /**
     * Runs from login's doOnCompleted, so the key is written only after setSecret completes, never
     * on error. It holds whatever api.getCarId returns at that moment.
     */
    private void logUserIdentifier() {
        FirebaseCrashlytics.getInstance().setCustomKey("logged_in_user_identifier", api.getCarId());
    }

    /**
     * Writes the key only when api.isDeviceAuthorized() is true. Otherwise any earlier value stays in
     * crash reports, including the unauthorized marker.
     */
    private void logUserIdentifierIfAuthenticated() {
        if (api.isDeviceAuthorized()) {
            FirebaseCrashlytics.getInstance().setCustomKey("logged_in_user_identifier", api.getCarId());
        }
    }

    @Override
    public Observable<Throwable> getErrors() {
        // Returned without applyCommonTransformers, so subscribers get the stream exactly as
        // CarApi builds it.
        return api.observeErrors();
    }

    @Override
    public Observable<List<Ride>> getDrivesForMonth(long carId, int year, int month) {
        // Bounds of the requested month
        Date dateFrom = new DateTime().withMonthOfYear(month).withYear(year).monthOfYear().roundFloorCopy().toDate();
        // Both bounds start from the current time in the default time zone. Joda clamps the day
        // when the month changes, so calling this on the 31st still works, and the rounding
        // discards the day anyway. Example: for month 2 of a leap year, the floor gives the 1st at
        // 00:00:00.000, and the ceiling gives the 1st of month 3; minus one second, dateTo is the
        // 29th at 23:59:59.000. A month outside 1 to 12 throws here, at call time.
        Date dateTo = new DateTime().withMonthOfYear(month).withYear(year).monthOfYear().roundCeilingCopy().minusSeconds(1).toDate();
        // map sits before compose, so the operators added by applyCommonTransformers are
        // downstream of ModelMapper.toDrives and also receive any exception it throws.
        return api.loadDrives(carId, dateFrom, dateTo)
            .map(ModelMapper::toDrives)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public void resetSession() {
        api.clearDriveCache();
    }

    @Override
    public Observable<Address> reverseGeocode(double lat, double lng) {
        // Coordinates are forwarded without range checks; ModelMapper.toAddress converts the
        // result before the transformers run.
        return api.getAddress(lat, lng)
            .map(ModelMapper::toAddress)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public void release() {
        api.resetSession();
    }

    @Override
    public Observable<Void> setAlarmEnabled(boolean isEnabled) {
        return api.setHeating(isEnabled)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<List<Car>> getCarList() {
        return api.loadCarList()
            .map(ModelMapper::toCarItems)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setFuelLimit(int chosenFuel) {
        return api.setSeat(chosenFuel)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public void stopTracking() {
        api.onSessionEnd();
    }

    @Override
    public Observable<Void> setTrackingEnabled(boolean isChecked) {
        return api.setCharging(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public boolean isConnected() {
        return api.isLoggedIn();
    }

    @Override
    public Observable<LocationPoint> loadCarLocation(Long carId, boolean force) {
        // carId is boxed and forwarded unchanged, including null, and force is passed straight
        // through to CarApi.getCarLocation.
        return api.getCarLocation(carId, force)
            .map(ModelMapper::fromLocation)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public boolean isOnline() {
        return api.isConnected();
    }

    @Override
    public Observable<Ride> loadDrive(long driveId) {
        // loadDrive and loadDriveDetail both map with ModelMapper.toDriveDetail but read from
        // different CarApi calls, loadDriveDetail and getDriveDetail.
        return api.loadDriveDetail(driveId)
            .map(ModelMapper::toDriveDetail)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setReserveFuel(Float reserve) {
        return api.setFuelLevel(reserve)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<List<Refueling>> getReservationsByMonth(long carId, int year, int month) {
        // Bounds of the requested month
        Date dateFrom = new DateTime().withMonthOfYear(month).withYear(year).monthOfYear().roundFloorCopy().toDate();
        // The bounds are built exactly as in getDrivesForMonth. There is no compose here, because
        // getReservationsBetween already maps the result and applies the common transformers.
        Date dateTo = new DateTime().withMonthOfYear(month).withYear(year).monthOfYear().roundCeilingCopy().minusSeconds(1).toDate();
        return getReservationsBetween(carId, dateFrom, dateTo);
    }

    @Override
    public boolean isRegistered() {
        return api.isCarReady();
    }

    @Override
    public Observable<XMCarName> getCarName() {
        // No ModelMapper step: the XMCarName from CarApi reaches the caller with only the common
        // transformers added.
        return api.getCurrentCar()
            .compose(applyCommonTransformers(context));
    }

    @Override
    public void disconnectBluetooth() {
        api.disposeResources();
    }

    @Override
    public Observable<Void> setDoorLock(Boolean isChecked) {
        return api.setLocked(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setLights(Boolean isChecked) {
        return api.setAutoconnectEnabled(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setEngineLock(Boolean isChecked) {
        return api.setEngineOn(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setCarPin(final String pin) {
        return api.setNickname(pin)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setHorn(Boolean isChecked) {
        return api.setClimate(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Ride> loadDriveDetail(long driveId) {
        return api.getDriveDetail(driveId)
            .map(ModelMapper::toDriveDetail)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Boolean> hasCapability(XMCapabilityKey xmCapabilityKey) {
        return api.hasCapability(xmCapabilityKey)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> syncCarData() {
        return api.cleanupDatabase();
    }

    @Override
    public Observable<Void> setAutoLock(Boolean isChecked) {
        return api.setSteering(isChecked);
    }

    @Override
    public Observable<Void> login(String platesNumber) {
        // Order matters here. doOnCompleted sits upstream of compose, so the Crashlytics key is
        // written when setSecret completes and not on error. ignoreElements then drops every
        // value, and cast(Void.class) only retypes the now-empty stream, so it cannot fail with a
        // ClassCastException.
        return api.setSecret(platesNumber)
            .doOnCompleted(this::logUserIdentifier)
            .compose(applyCommonTransformers(context))
            .ignoreElements()
            .cast(Void.class);
    }

    @Override
    public Observable<Void> register(String name) {
        // Same empty-stream pattern as login, with no Crashlytics tagging on completion.
        return api.setDriverName(name)
            .compose(applyCommonTransformers(context))
            .ignoreElements()
            .cast(Void.class);
    }

    @Override
    public Observable<List<Car>> getDriverList() {
        // getCarList and getDriverList share ModelMapper.toCarItems but read from
        // CarApi.loadCarList and CarApi.loadCarItems respectively.
        return api.loadCarItems()
            .map(ModelMapper::toCarItems)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setDoorsLocked(Boolean isChecked) {
        return api.setValet(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public String getUserIdentifier() {
        // Returns the same api.getCarId value that the login paths write to Crashlytics.
        return api.getCarId();
    }

    @Override
    public void updateCarProperties(Long carId, List<XMRestCarPropertyItem> properties, XMRestLocation location, Long lastDriveId) {
        api.cacheCarProperties(carId, properties, location, lastDriveId);
    }

    @Override
    public void refresh() {
        api.stopPolling();
    }

    @Override
    public <T> Observable<T> getParameter(XMParameters parameter, Class<T> clazz) {
        // clazz is forwarded unchanged; this class adds no conversion or type check of its own.
        return api.fetchParameter(parameter, clazz)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setWindows(Boolean isChecked) {
        return api.setDoors(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public boolean isSessionValid() {
        return api.isUserLogged();
    }

    @Override
    public Long getCarId() {
        // Boxed Long straight from CarApi.getActiveCarId. This class never unboxes it, so a null
        // passes through to the caller.
        return api.getActiveCarId();
    }

    @Override
    public Observable<Void> saveFuelDetail(final Refueling refueling) {
        // refueling must be non-null. getRefuelingId runs before the result is built, so a null
        // throws NullPointerException at call time, not inside the returned Observable.
        return api.updateRefueling(refueling.getRefuelingId(), ModelMapper.toRefuelingUpdateArgs(refueling))
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Boolean> setEngineOn(Long carId, boolean isChecked) {
        // The Observable<Boolean> from CarApi.isDriveActive is passed through without mapping and
        // is only composed with the common transformers.
        return api.isDriveActive(carId, isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Refueling> loadFuelDetail(long refuelingId) {
        return api.getFuelDetail(refuelingId)
            .map(ModelMapper::toRefuelingDetail)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public boolean isReady() {
        return api.isOnline();
    }

    @Override
    public Observable<Void> loginWithCredentials(final String username, final String password) {
        // Unlike login, values from renameCar are not dropped. The key write checks
        // api.isDeviceAuthorized at completion, not when this method is called.
        return api.renameCar(username, password)
            .doOnCompleted(this::logUserIdentifierIfAuthenticated)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public BluetoothStatus getDatabase() {
        return api.getBluetoothStatus();
    }

    @Override
    public Observable<Void> setAirConditioning(Boolean isChecked) {
        return api.setBlinker(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public void logout() {
        api.startScan();
    }

    @Override
    public void refreshData() {
        api.stopScan();
    }

    @Override
    public Observable<List<FuelInfo>> getCarFuelInfo(Long carId) {
        return api.getCarFuelInfo(carId)
            .map(ModelMapper::toFuelInfos)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<List<Reservation>> getReservations() {
        // The whole list is mapped with ModelMapper.toReservations, and an empty list from CarApi
        // goes to the mapper like any other.
        return api.getReservations()
            .map(ModelMapper::toReservations)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<UserProfile> getUserProfileCurrent() {
        return api.getUserProfileCurrent()
            .map(ModelMapper::toUserProfile)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Boolean> checkConnection() {
        return api.hasPermission();
    }

    @Override
    public boolean isLoggedOut() {
        return api.hasMobileDeviceGuid();
    }

    @Override
    public void closeConnection() {
        api.reconnect();
    }

    @Override
    public Observable<CodeList> getCodeList(XMCodeListKey codeListKey) {
        // codeListKey is forwarded unchanged, and ModelMapper.toCodeList converts the raw code
        // list before the transformers run.
        return api.loadCodeList(codeListKey)
            .map(ModelMapper::toCodeList)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public boolean isInitialized() {
        return api.isPaired();
    }

    @Override
    public String getUserName() {
        return api.getLoggedInUser();
    }

    @Override
    public Observable<IXMPukData> getPukData() {
        // No ModelMapper step: the IXMPukData reaches the caller in its communication-layer type.
        return api.getPukData()
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setPin(final String pin) {
        return api.setPinCode(pin)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> verifyPin(final String pin) {
        return api.setDriverName(pin)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Car> getCurrentDriver() {
        // Maps a single item with toCarItem, whereas getCarList and getDriverList map whole lists
        // with toCarItems.
        return api.getCurrentItem()
            .map(ModelMapper::toCarItem)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public UartService.ConnectionState getConnectionState() {
        // Synchronous snapshot. observeConnectionState gives the Observable form, passed through
        // the common transformers.
        return api.getConnectionStateValue();
    }

    @Override
    public int getPendingCount() {
        return api.getBatteryLevel();
    }

    @Override
    public boolean isUartConnected() {
        return api.isBusy();
    }

    @Override
    public Observable<Void> setCarLock(Boolean isChecked) {
        return api.setAutoLock(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<UartService.ConnectionState> observeConnectionState() {
        return api.getConnectionState()
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Integer> getSignalStrength(final boolean force) {
        return api.countDrives(force)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public void resetCar() {
        api.disconnectCar();
    }

    @Override
    public String getCarVin() {
        return api.getCarName();
    }

    @Override
    public Observable<Void> deleteAccount() {
        return api.resetDrive();
    }

    @Override
    public Observable<Long> getLastDriveId() {
        return api.getLastOdometer()
            .compose(applyIoMainSchedulers());
    }

    @Override
    public Observable<Long> getCarParameters(Long carId, List<XMParameters> parameters) {
        return api.fetchParameters(carId, parameters)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public boolean isAuthenticated() {
        return api.isTracking();
    }

    @Override
    public Observable<Void> retryConnect() {
        // take(1) sits after compose, so the first value that passes the transformers completes
        // the stream and unsubscribes from clearPending. A source that completes with no value
        // simply completes.
        return api.clearPending()
            .compose(applyCommonTransformers(context))
            .take(1);
    }

    @Override
    public boolean isBluetoothEnabled() {
        return api.isAvailable();
    }

    @Override
    public Observable<List<DriverInfo>> loadDrivers(long driveId) {
        return api.getDriveDrivers(driveId)
            .map(ModelMapper::toDriverInfos)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Boolean> setCarDoor(Long carId, boolean isOpen) {
        // The boolean is named isOpen here, which Java allows to differ from the interface's
        // isChecked, and it is forwarded to CarApi.checkLock unchanged.
        return api.checkLock(carId, isOpen)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<? extends IXMUserSettings> getUserSettings() {
        return api.loadUserSettings();
    }

    @Override
    public void connect() {
        api.refreshStatus();
    }

    @Override
    public Observable<Void> saveDriveDetail(final Ride ride) {
        // ride must be non-null. ride.getId() runs as soon as this method is called, so a null
        // fails immediately rather than inside the returned Observable.
        return api.updateDriveDetail(ride.getId(), ModelMapper.toRideDetailUpdateArgs(ride))
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setTrunk(Boolean isChecked) {
        return api.setMirror(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> handleUnauthorized() {
        // Runs eagerly, before the returned Observable is subscribed. The marker therefore
        // replaces the user identifier even if clearErrors later fails or is never subscribed.
        FirebaseCrashlytics.getInstance().setCustomKey("logged_in_user_identifier", "User not authorized");
        return api.clearErrors()
            .compose(applyCommonTransformers(context));
    }

    @Override
    public boolean isPaired() {
        // Reads the same api.isDeviceAuthorized flag that gates logUserIdentifierIfAuthenticated.
        return api.isDeviceAuthorized();
    }

    @Override
    public Observable<Void> setUnitsMetric(boolean isMetricUnits) {
        return api.setWindows(isMetricUnits)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public void disconnectCar() {
        api.closeSession();
    }

    @Override
    public Observable<Refueling> loadFuelRecord(long refuelingId) {
        // Uses the same mapping as loadFuelDetail, toRefuelingDetail, but sources the data from
        // CarApi.loadRefuelDetail.
        return api.loadRefuelDetail(refuelingId)
            .map(ModelMapper::toRefuelingDetail)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> setTemperature(Float temperature) {
        return api.setTargetTemp(temperature)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<List<Refueling>> getReservationsBetween(long carId, Date startDate, Date endDate) {
        // startDate and endDate are forwarded without any check on their order or that they are
        // non-null.
        return api.loadRefuelings(carId, startDate, endDate)
            .map(ModelMapper::toRefuelings)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public void disconnectService() {
        api.openSession();
    }

    @Override
    public Observable<Void> setNotifications(boolean isChecked) {
        return api.setLightsOn(isChecked)
            .compose(applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> updateReservation(final Long reservationId, final int refuelled) {
        return api.updateReservation(reservationId, refuelled)
            .compose(applyCommonTransformers(context));
    }
}
