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

import rx.c_2;

/**
 * Adapts CarApi to CarRepository. Most c_2 results go through applyCommonTransformers(context).
 * syncCarData, setAutoLock, deleteAccount, checkConnection and getUserSettings return the CarApi
 * result untouched, and getLastDriveId uses applyIoMainSchedulers instead.
 */
public class CarRepositoryImpl implements CarRepository {
    private final CarApi api;
    private final Context context;

    /**
     * The context is held for the object's lifetime because every applyCommonTransformers call
     * needs it.
     */
    public CarRepositoryImpl(CarApi api, Context context) {
        this.api = api;
        this.context = context;
    }

    /**
     * Stores api.getCarId() under the Crashlytics key that logUserIdentifierIfAuthenticated and
     * handleUnauthorized also write; the last write wins.
     */
    private void logUserIdentifier() {
        FirebaseCrashlytics.getInstance().setCustomKey("logged_in_user_identifier", api.getCarId());
    }

    /**
     * Writes the key only when api.isDemoMode() is true. Otherwise any earlier value stays in
     * crash reports, including the unauthorized marker.
     */
    private void logUserIdentifierIfAuthenticated() {
        if (api.isDemoMode()) {
            FirebaseCrashlytics.getInstance().setCustomKey("logged_in_user_identifier", api.getCarId());
        }
    }

    @Override
    public c_2<Throwable> getErrors() {
        return api.observeErrors();
    }

    @Override
    public c_2<List<Ride>> getDrivesForMonth(long carId, int year, int month) {
        // Bounds of the requested month
        Date dateFrom = new DateTime().B(month).D(year).w().p().e();
        // Same chain as dateFrom up to w(), then diverges. Keep both bounds in step with
        // getReservationsByMonth so drives and refuelings cover the same range.
        Date dateTo = new DateTime().B(month).D(year).w().o().v(1).e();
        return api.loadDrives(carId, dateFrom, dateTo)
            .f0(ModelMapper::toDrives)
            .o(applyCommonTransformers(context));
    }

    @Override
    public void resetSession() {
        api.clearDriveCache();
    }

    @Override
    public c_2<Address> reverseGeocode(double lat, double lng) {
        return api.getAddress(lat, lng)
            .f0(ModelMapper::toAddress)
            .o(applyCommonTransformers(context));
    }

    @Override
    public void release() {
        api.resetSession();
    }

    @Override
    public c_2<Void> setAlarmEnabled(boolean isEnabled) {
        return api.setHeating(isEnabled)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<List<Car>> getCarList() {
        return api.loadCarList()
            .f0(ModelMapper::toCarItems)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setFuelLimit(int chosenFuel) {
        return api.setSeat(chosenFuel)
            .o(applyCommonTransformers(context));
    }

    @Override
    public void stopTracking() {
        api.onSessionEnd();
    }

    @Override
    public c_2<Void> setTrackingEnabled(boolean isChecked) {
        return api.setCharging(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public boolean isConnected() {
        return api.isLoggedIn();
    }

    @Override
    public c_2<LocationPoint> loadCarLocation(Long carId, boolean force) {
        return api.getCarLocation(carId, force)
            .f0(ModelMapper::fromLocation)
            .o(applyCommonTransformers(context));
    }

    @Override
    public boolean isOnline() {
        return api.isConnected();
    }

    @Override
    public c_2<Ride> loadDrive(long driveId) {
        return api.loadDriveDetail(driveId)
            .f0(ModelMapper::toDriveDetail)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setReserveFuel(Float reserve) {
        return api.setFuelLevel(reserve)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<List<Refueling>> getReservationsByMonth(long carId, int year, int month) {
        // Bounds of the requested month
        Date dateFrom = new DateTime().B(month).D(year).w().p().e();
        // Must match the dateTo computation in getDrivesForMonth.
        Date dateTo = new DateTime().B(month).D(year).w().o().v(1).e();
        // getReservationsBetween already maps the result and applies applyCommonTransformers.
        // Wrapping again here would apply the transformers twice.
        return getReservationsBetween(carId, dateFrom, dateTo);
    }

    @Override
    public boolean isRegistered() {
        return api.isCarReady();
    }

    @Override
    public c_2<XMCarName> getCarName() {
        return api.getCurrentCar()
            .o(applyCommonTransformers(context));
    }

    @Override
    public void disconnectBluetooth() {
        api.disposeResources();
    }

    @Override
    public c_2<Void> setDoorLock(Boolean isChecked) {
        return api.setLocked(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setLights(Boolean isChecked) {
        return api.setAlarm(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setEngineLock(Boolean isChecked) {
        return api.setEngineOn(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setCarPin(final String pin) {
        return api.setNickname(pin)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setHorn(Boolean isChecked) {
        return api.setClimate(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Ride> loadDriveDetail(long driveId) {
        return api.getDriveDetail(driveId)
            .f0(ModelMapper::toDriveDetail)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Boolean> hasCapability(XMCapabilityKey xmCapabilityKey) {
        return api.hasCapability(xmCapabilityKey)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> syncCarData() {
        // Returned without applyCommonTransformers, so callers get the CarApi result as is.
        return api.refreshAll();
    }

    @Override
    public c_2<Void> setAutoLock(Boolean isChecked) {
        // No applyCommonTransformers here, unlike the other Boolean-argument setters.
        return api.setSteering(isChecked);
    }

    @Override
    public c_2<Void> login(String platesNumber) {
        // Records api.getCarId() in Crashlytics on every login, unlike loginWithCredentials, which
        // does so only in demo mode. The identifier hook is attached before the common
        // transformers.
        return api.setSecret(platesNumber)
            .H(this::logUserIdentifier)
            .o(applyCommonTransformers(context))
            .Z()
            .j(Void.class);
    }

    @Override
    public c_2<Void> register(String name) {
        // Same chain as login, without the Crashlytics identifier.
        return api.setDriverName(name)
            .o(applyCommonTransformers(context))
            .Z()
            .j(Void.class);
    }

    @Override
    public c_2<List<Car>> getDriverList() {
        return api.loadCarItems()
            .f0(ModelMapper::toCarItems)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setDoorsLocked(Boolean isChecked) {
        return api.setValet(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public String getUserIdentifier() {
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
    public <T> c_2<T> getParameter(XMParameters parameter, Class<T> clazz) {
        // clazz is forwarded so the api can produce a T; it is not checked here.
        return api.fetchParameter(parameter, clazz)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setWindows(Boolean isChecked) {
        return api.setDoors(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public boolean isSessionValid() {
        return api.hasNetwork();
    }

    @Override
    public Long getCarId() {
        return api.getActiveCarId();
    }

    @Override
    public c_2<Void> saveFuelDetail(final Refueling refueling) {
        // refueling must be non-null. getRefuelingId runs before the result is built, so a null
        // throws NullPointerException at call time, not inside the returned c_2.
        return api.updateRefueling(refueling.getRefuelingId(), ModelMapper.toRefuelingUpdateArgs(refueling))
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Boolean> setEngineOn(Long carId, boolean isChecked) {
        return api.isDriveActive(carId, isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Refueling> loadFuelDetail(long refuelingId) {
        return api.getFuelDetail(refuelingId)
            .f0(ModelMapper::toRefuelingDetail)
            .o(applyCommonTransformers(context));
    }

    @Override
    public boolean isReady() {
        return api.isOnline();
    }

    @Override
    public c_2<Void> loginWithCredentials(final String username, final String password) {
        // The identifier is written only through logUserIdentifierIfAuthenticated, so outside demo
        // mode this call leaves the Crashlytics key unchanged.
        return api.renameCar(username, password)
            .H(this::logUserIdentifierIfAuthenticated)
            .o(applyCommonTransformers(context));
    }

    @Override
    public BluetoothStatus getDatabase() {
        return api.getBluetoothStatus();
    }

    @Override
    public c_2<Void> setAirConditioning(Boolean isChecked) {
        return api.setBlinker(isChecked)
            .o(applyCommonTransformers(context));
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
    public c_2<List<FuelInfo>> getCarFuelInfo(Long carId) {
        return api.getCarFuelInfo(carId)
            .f0(ModelMapper::toFuelInfos)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<List<Reservation>> getReservations() {
        return api.getReservations()
            .f0(ModelMapper::toReservations)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<UserProfile> getUserProfileCurrent() {
        return api.getUserProfileCurrent()
            .f0(ModelMapper::toUserProfile)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Boolean> checkConnection() {
        // Returned without applyCommonTransformers.
        return api.hasPermission();
    }

    @Override
    public boolean isLoggedOut() {
        return api.isCarLocked();
    }

    @Override
    public void closeConnection() {
        api.reconnect();
    }

    @Override
    public c_2<CodeList> getCodeList(XMCodeListKey codeListKey) {
        return api.loadCodeList(codeListKey)
            .f0(ModelMapper::toCodeList)
            .o(applyCommonTransformers(context));
    }

    @Override
    public boolean isInitialized() {
        return api.isPaired();
    }

    @Override
    public String getUserName() {
        return api.getDeviceName();
    }

    @Override
    public c_2<IXMPukData> getPukData() {
        return api.getPukData()
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setPin(final String pin) {
        return api.setPinCode(pin)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Car> getCurrentDriver() {
        return api.getCurrentItem()
            .f0(ModelMapper::toCarItem)
            .o(applyCommonTransformers(context));
    }

    @Override
    public UartService.ConnectionState getConnectionState() {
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
    public c_2<Void> setCarLock(Boolean isChecked) {
        return api.setAutoLock(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<UartService.ConnectionState> observeConnectionState() {
        return api.getConnectionState()
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Integer> getSignalStrength(final boolean force) {
        return api.countDrives(force)
            .o(applyCommonTransformers(context));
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
    public c_2<Void> deleteAccount() {
        // Returned without applyCommonTransformers, like syncCarData.
        return api.resetDrive();
    }

    @Override
    public c_2<Long> getLastDriveId() {
        // Applies only applyIoMainSchedulers, which takes no context; applyCommonTransformers is
        // not applied here.
        return api.getLastOdometer()
            .o(applyIoMainSchedulers());
    }

    @Override
    public c_2<Long> getCarParameters(Long carId, List<XMParameters> parameters) {
        return api.fetchParameters(carId, parameters)
            .o(applyCommonTransformers(context));
    }

    @Override
    public boolean isAuthenticated() {
        return api.isTracking();
    }

    @Override
    public c_2<Void> retryConnect() {
        return api.clearPending()
            .o(applyCommonTransformers(context))
            .a1(1);
    }

    @Override
    public boolean isBluetoothEnabled() {
        return api.isAvailable();
    }

    @Override
    public c_2<List<DriverInfo>> loadDrivers(long driveId) {
        return api.getDriveDrivers(driveId)
            .f0(ModelMapper::toDriverInfos)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Boolean> setCarDoor(Long carId, boolean isOpen) {
        return api.checkLock(carId, isOpen)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<? extends IXMUserSettings> getUserSettings() {
        // Returned unwrapped, with no applyCommonTransformers.
        return api.loadUserSettings();
    }

    @Override
    public void connect() {
        api.refreshStatus();
    }

    @Override
    public c_2<Void> saveDriveDetail(final Ride ride) {
        // ride must be non-null. ride.getId() runs as soon as this method is called, so a null
        // fails immediately rather than inside the returned c_2.
        return api.updateDriveDetail(ride.getId(), ModelMapper.toRideDetailUpdateArgs(ride))
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setTrunk(Boolean isChecked) {
        return api.setMirror(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> handleUnauthorized() {
        // The key changes as soon as this method is called, even if the returned value is never
        // used. It replaces any identifier written by logUserIdentifier.
        FirebaseCrashlytics.getInstance().setCustomKey("logged_in_user_identifier", "User not authorized");
        return api.clearErrors()
            .o(applyCommonTransformers(context));
    }

    @Override
    public boolean isPaired() {
        return api.isDemoMode();
    }

    @Override
    public c_2<Void> setUnitsMetric(boolean isMetricUnits) {
        return api.setWindows(isMetricUnits)
            .o(applyCommonTransformers(context));
    }

    @Override
    public void disconnectCar() {
        api.closeSession();
    }

    @Override
    public c_2<Refueling> loadFuelRecord(long refuelingId) {
        return api.loadRefuelDetail(refuelingId)
            .f0(ModelMapper::toRefuelingDetail)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> setTemperature(Float temperature) {
        return api.setTargetTemp(temperature)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<List<Refueling>> getReservationsBetween(long carId, Date startDate, Date endDate) {
        return api.loadRefuelings(carId, startDate, endDate)
            .f0(ModelMapper::toRefuelings)
            .o(applyCommonTransformers(context));
    }

    @Override
    public void disconnectService() {
        api.openSession();
    }

    @Override
    public c_2<Void> setNotifications(boolean isChecked) {
        return api.setLightsOn(isChecked)
            .o(applyCommonTransformers(context));
    }

    @Override
    public c_2<Void> updateReservation(final Long reservationId, final int refuelled) {
        return api.updateReservation(reservationId, refuelled)
            .o(applyCommonTransformers(context));
    }
}
