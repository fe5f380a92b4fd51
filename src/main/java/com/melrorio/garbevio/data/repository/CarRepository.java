package com.melrorio.garbevio.data.repository;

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

import rx.c_2;

/**
 * Car, account and connection operations for the app. Methods with a plain return type answer
 * directly when called.
 */
public interface CarRepository {
    /**
     * In CarRepositoryImpl this returns CarApi.observeErrors unchanged.
     */
    c_2<Throwable> getErrors();

    /**
     * year and month select one calendar month. The implementation computes the bounds exactly as
     * getReservationsByMonth does.
     */
    c_2<List<Ride>> getDrivesForMonth(long carId, int year, int month);

    void resetSession();

    c_2<Address> reverseGeocode(final double lat, final double lng);

    void release();

    c_2<Void> setAlarmEnabled(boolean isEnabled);

    c_2<List<Car>> getCarList();

    c_2<Void> setFuelLimit(int chosenFuel);

    void stopTracking();

    c_2<Void> setTrackingEnabled(boolean isChecked);

    boolean isConnected();

    c_2<LocationPoint> loadCarLocation(Long carId, boolean force);

    boolean isOnline();

    c_2<Ride> loadDrive(long driveId);

    c_2<Void> setReserveFuel(Float reserve);

    /**
     * Uses the same month bounds as getDrivesForMonth, then hands the range to
     * getReservationsBetween.
     */
    c_2<List<Refueling>> getReservationsByMonth(long carId, int year, int month);

    boolean isRegistered();

    c_2<XMCarName> getCarName();

    void disconnectBluetooth();

    c_2<Void> setDoorLock(Boolean isChecked);

    c_2<Void> setLights(Boolean isChecked);

    c_2<Void> setEngineLock(Boolean isChecked);

    c_2<Void> setCarPin(final String pin);

    c_2<Void> setHorn(Boolean isChecked);

    c_2<Ride> loadDriveDetail(long driveId);

    c_2<Boolean> hasCapability(XMCapabilityKey xmCapabilityKey);

    c_2<Void> syncCarData();

    c_2<Void> setAutoLock(Boolean isChecked);

    c_2<Void> login(String platesNumber);

    c_2<Void> register(String name);

    c_2<List<Car>> getDriverList();

    c_2<Void> setDoorsLocked(Boolean isChecked);

    String getUserIdentifier();

    void updateCarProperties(Long carId, List<XMRestCarPropertyItem> properties, XMRestLocation location, Long lastDriveId);

    void refresh();

    <T> c_2<T> getParameter(XMParameters parameter, Class<T> clazz);

    c_2<Void> setWindows(Boolean isChecked);

    boolean isSessionValid();

    Long getCarId();

    c_2<Void> saveFuelDetail(final Refueling refueling);

    /**
     * Unlike the Boolean-argument setters, this and setCarDoor take an explicit carId and return
     * c_2<Boolean> instead of c_2<Void>.
     */
    c_2<Boolean> setEngineOn(Long carId, boolean isChecked);

    c_2<Refueling> loadFuelDetail(long refuelingId);

    boolean isReady();

    c_2<Void> loginWithCredentials(final String username, final String password);

    BluetoothStatus getDatabase();

    c_2<Void> setAirConditioning(Boolean isChecked);

    void logout();

    void refreshData();

    c_2<Boolean> checkConnection();

    boolean isLoggedOut();

    void closeConnection();

    c_2<CodeList> getCodeList(XMCodeListKey codeListKey);

    boolean isInitialized();

    String getUserName();

    c_2<IXMPukData> getPukData();

    c_2<Void> setPin(final String pin);

    c_2<Car> getCurrentDriver();

    UartService.ConnectionState getConnectionState();

    int getPendingCount();

    boolean isUartConnected();

    c_2<Void> setCarLock(Boolean isChecked);

    c_2<UartService.ConnectionState> observeConnectionState();

    c_2<Integer> getSignalStrength(boolean force);

    void resetCar();

    String getCarVin();

    c_2<Void> deleteAccount();

    c_2<Long> getLastDriveId();

    c_2<Long> getCarParameters(Long carId, List<XMParameters> parameters);

    boolean isAuthenticated();

    c_2<Void> retryConnect();

    boolean isBluetoothEnabled();

    c_2<List<DriverInfo>> loadDrivers(long driveId);

    c_2<Boolean> setCarDoor(Long carId, boolean isChecked);

    /**
     * The wildcard lets an implementation return c_2 of any IXMUserSettings subtype; callers
     * cannot name the concrete one.
     */
    c_2<? extends IXMUserSettings> getUserSettings();

    void connect();

    c_2<Void> saveDriveDetail(final Ride ride);

    c_2<Void> setTrunk(Boolean isChecked);

    c_2<Void> handleUnauthorized();

    boolean isPaired();

    c_2<Void> setUnitsMetric(boolean isMetricUnits);

    void disconnectCar();

    c_2<Refueling> loadFuelRecord(long refuelingId);

    c_2<Void> setTemperature(final Float temperature);

    /**
     * The bounds are plain Date values; getReservationsByMonth builds them from year and month.
     */
    c_2<List<Refueling>> getReservationsBetween(long carId, Date startDate, Date endDate);

    void disconnectService();

    c_2<Void> setNotifications(boolean isChecked);

    c_2<List<FuelInfo>> getCarFuelInfo(Long carId);

    c_2<List<Reservation>> getReservations();

    c_2<UserProfile> getUserProfileCurrent();

    c_2<Void> updateReservation(final Long reservationId, final int carId);
}
