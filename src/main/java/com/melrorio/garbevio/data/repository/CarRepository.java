/*
 * Declares the repository contract between app code and the car API layer. Asynchronous queries
 * and commands return RxJava Observables, while connection, session and identity checks are
 * synchronous getters or void calls. Observable<Void> members carry no useful value, so callers
 * watch only for completion or error. CarRepositoryImpl implements each method by forwarding to
 * CarApi, running some results through ModelMapper first.
 */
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

import rx.Observable;

public interface CarRepository {
    /**
     * Shared error stream. CarRepositoryImpl returns CarApi.observeErrors as is, so this stream is
     * separate from the error path of each Observable returned below.
     */
    Observable<Throwable> getErrors();

    /**
     * CarRepositoryImpl turns year and month into Joda-Time month bounds. month must be 1 to 12,
     * or the call throws before any Observable is returned.
     */
    Observable<List<Ride>> getDrivesForMonth(long carId, int year, int month);

    void resetSession();

    Observable<Address> reverseGeocode(final double lat, final double lng);

    void release();

    Observable<Void> setAlarmEnabled(boolean isEnabled);

    Observable<List<Car>> getCarList();

    Observable<Void> setFuelLimit(int chosenFuel);

    void stopTracking();

    Observable<Void> setTrackingEnabled(boolean isChecked);

    boolean isConnected();

    Observable<LocationPoint> loadCarLocation(Long carId, boolean force);

    boolean isOnline();

    Observable<Ride> loadDrive(long driveId);

    Observable<Void> setReserveFuel(Float reserve);

    /**
     * Uses the same month bounds and the same 1 to 12 rule as getDrivesForMonth, then delegates to
     * getReservationsBetween.
     */
    Observable<List<Refueling>> getReservationsByMonth(long carId, int year, int month);

    boolean isRegistered();

    Observable<XMCarName> getCarName();

    void disconnectBluetooth();

    Observable<Void> setDoorLock(Boolean isChecked);

    Observable<Void> setLights(Boolean isChecked);

    Observable<Void> setEngineLock(Boolean isChecked);

    Observable<Void> setCarPin(final String pin);

    Observable<Void> setHorn(Boolean isChecked);

    Observable<Ride> loadDriveDetail(long driveId);

    Observable<Boolean> hasCapability(XMCapabilityKey xmCapabilityKey);

    Observable<Void> syncCarData();

    Observable<Void> setAutoLock(Boolean isChecked);

    /**
     * Emits no items in CarRepositoryImpl, which drops any values with ignoreElements. On
     * completion it tags Crashlytics with the user identifier, so subscribers see only completion
     * or error.
     */
    Observable<Void> login(String platesNumber);

    /**
     * Also emptied with ignoreElements, but without any Crashlytics tagging.
     */
    Observable<Void> register(String name);

    Observable<List<Car>> getDriverList();

    Observable<Void> setDoorsLocked(Boolean isChecked);

    String getUserIdentifier();

    /**
     * Synchronous: CarRepositoryImpl passes all four arguments straight to
     * CarApi.cacheCarProperties and returns nothing to observe.
     */
    void updateCarProperties(Long carId, List<XMRestCarPropertyItem> properties, XMRestLocation location, Long lastDriveId);

    void refresh();

    <T> Observable<T> getParameter(XMParameters parameter, Class<T> clazz);

    Observable<Void> setWindows(Boolean isChecked);

    boolean isSessionValid();

    Long getCarId();

    Observable<Void> saveFuelDetail(final Refueling refueling);

    /**
     * Unlike the Boolean-argument setters, this and setCarDoor take an explicit carId and return
     * Observable<Boolean> instead of Observable<Void>.
     */
    Observable<Boolean> setEngineOn(Long carId, boolean isChecked);

    Observable<Refueling> loadFuelDetail(long refuelingId);

    boolean isReady();

    /**
     * On completion, CarRepositoryImpl writes the user identifier to Crashlytics only if the
     * device is authorized at that moment.
     */
    Observable<Void> loginWithCredentials(final String username, final String password);

    BluetoothStatus getDatabase();

    Observable<Void> setAirConditioning(Boolean isChecked);

    void logout();

    void refreshData();

    Observable<Boolean> checkConnection();

    boolean isLoggedOut();

    void closeConnection();

    Observable<CodeList> getCodeList(XMCodeListKey codeListKey);

    boolean isInitialized();

    String getUserName();

    Observable<IXMPukData> getPukData();

    Observable<Void> setPin(final String pin);

    /**
     * Checks a PIN against the stored one; completes when it matches and errors otherwise.
     */
    Observable<Void> verifyPin(String pin);

    Observable<Car> getCurrentDriver();

    /**
     * Point-in-time value. observeConnectionState returns an Observable of the same enum type for
     * callers that want updates.
     */
    UartService.ConnectionState getConnectionState();

    int getPendingCount();

    boolean isUartConnected();

    Observable<Void> setCarLock(Boolean isChecked);

    Observable<UartService.ConnectionState> observeConnectionState();

    Observable<Integer> getSignalStrength(boolean force);

    void resetCar();

    String getCarVin();

    Observable<Void> deleteAccount();

    Observable<Long> getLastDriveId();

    Observable<Long> getCarParameters(Long carId, List<XMParameters> parameters);

    boolean isAuthenticated();

    /**
     * Delivers at most one item, because CarRepositoryImpl applies take(1) after the common
     * transformers.
     */
    Observable<Void> retryConnect();

    boolean isBluetoothEnabled();

    Observable<List<DriverInfo>> loadDrivers(long driveId);

    Observable<Boolean> setCarDoor(Long carId, boolean isChecked);

    /**
     * The wildcard lets an implementation return Observable of any IXMUserSettings subtype; callers
     * cannot name the concrete one.
     */
    Observable<? extends IXMUserSettings> getUserSettings();

    void connect();

    Observable<Void> saveDriveDetail(final Ride ride);

    Observable<Void> setTrunk(Boolean isChecked);

    /**
     * Has an immediate side effect in CarRepositoryImpl: the Crashlytics user key is overwritten
     * at call time, before the returned Observable is subscribed.
     */
    Observable<Void> handleUnauthorized();

    boolean isPaired();

    Observable<Void> setUnitsMetric(boolean isMetricUnits);

    void disconnectCar();

    Observable<Refueling> loadFuelRecord(long refuelingId);

    Observable<Void> setTemperature(final Float temperature);

    /**
     * Dates are forwarded unchanged. getReservationsByMonth calls this with the first instant and
     * the last whole second of a month.
     */
    Observable<List<Refueling>> getReservationsBetween(long carId, Date startDate, Date endDate);

    void disconnectService();

    Observable<Void> setNotifications(boolean isChecked);

    Observable<List<FuelInfo>> getCarFuelInfo(Long carId);

    Observable<List<Reservation>> getReservations();

    Observable<UserProfile> getUserProfileCurrent();

    Observable<Void> updateReservation(final Long reservationId, final int carId);
}
