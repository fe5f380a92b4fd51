/*
 * Implements AccountRepository by forwarding each call to one CarRepository method, with no
 * caching or transformation. The only logic it adds is the fixed level chosen for reservation
 * updates.
 */
package com.melrorio.garbevio.repository;

import com.melrorio.garbevio.model.Reservation;
import com.melrorio.garbevio.model.UserProfile;
import com.melrorio.garbevio.data.repository.CarRepository;

import java.util.List;

import rx.Observable;

public class AccountRepositoryImpl implements AccountRepository {

    private final CarRepository service;

    public AccountRepositoryImpl(CarRepository service) {
        this.service = service;
    }

    @Override
    public boolean isAuthorized() {
        return service.isSessionValid();
    }

    @Override
    public boolean hasActiveCar() {
        return service.isReady();
    }

    /**
     * reset() forwards to CarRepository.refresh(), while refresh() below forwards to logout().
     * Callers get the behavior of the delegated method, not of the interface name.
     */
    @Override
    public void reset() {
        service.refresh();
    }

    @Override
    public void refresh() {
        service.logout();
    }

    @Override
    public Observable<List<Reservation>> getReservations() {
        return service.getReservations();
    }

    @Override
    public Observable<UserProfile> getUserProfileCurrent() {
        return service.getUserProfileCurrent();
    }

    @Override
    public boolean isUnlocked() {
        // Reports whether the UART link is connected.
        return service.isUartConnected();
    }

    @Override
    public Observable<Void> setRemoteEnabled(Boolean isEnable) {
        return service.setAutoLock(isEnable);
    }

    /**
     * Passes carId straight to setPin.
     */
    @Override
    public Observable<Void> renameCar(String carId) {
        return service.setPin(carId);
    }

    @Override
    public Observable<Void> registerCar(String username, String password) {
        return service.loginWithCredentials(username, password);
    }

    /**
     * Confirm and cancel call the same updateReservation and differ only in the level: LEVEL_HIGH
     * confirms and LEVEL_LOW cancels.
     */
    @Override
    public Observable<Void> confirmReservation(Long reservationId) {
        return service.updateReservation(reservationId, Reservation.LEVEL_HIGH);
    }

    @Override
    public Observable<Void> cancelReservation(Long reservationId) {
        return service.updateReservation(reservationId, Reservation.LEVEL_LOW);
    }

    /**
     * Passes carId straight to register.
     */
    @Override
    public Observable<Void> removeCar(String carId) {
        return service.register(carId);
    }

    /**
     * Returns the repository's user name.
     */
    @Override
    public String getSelectedCarId() {
        return service.getUserName();
    }

    @Override
    public boolean hasCar() {
        // Reports whether Bluetooth is enabled.
        return service.isBluetoothEnabled();
    }

    /**
     * Returns the Observable from handleUnauthorized.
     */
    @Override
    public Observable<Void> disconnectCar() {
        return service.handleUnauthorized();
    }
}
