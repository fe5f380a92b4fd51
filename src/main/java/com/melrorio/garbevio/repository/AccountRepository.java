/*
 * Declares account and car operations as synchronous checks plus rx Observables for requests.
 * AccountRepositoryImpl answers each one by delegating to CarRepository.
 */
package com.melrorio.garbevio.repository;

import com.melrorio.garbevio.model.Reservation;
import com.melrorio.garbevio.model.UserProfile;

import java.util.List;

import rx.Observable;

public interface AccountRepository {

    boolean isAuthorized();

    boolean hasActiveCar();

    void reset();

    void refresh();

    boolean hasCar();

    String getSelectedCarId();

    Observable<List<Reservation>> getReservations();

    Observable<UserProfile> getUserProfileCurrent();

    boolean isUnlocked();

    /**
     * Observable<Void> methods signal only completion or error, never a value.
     */
    Observable<Void> setRemoteEnabled(Boolean isEnable);

    Observable<Void> renameCar(String carId);

    Observable<Void> registerCar(String username, String password);

    Observable<Void> confirmReservation(Long reservationId);

    Observable<Void> cancelReservation(Long reservationId);

    Observable<Void> removeCar(String carId);

    Observable<Void> disconnectCar();

}
