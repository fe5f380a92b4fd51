/*
 * Declares selection and per-car operations on the user's cars. It mixes synchronous lookups of
 * the active car with rx Observables for lists, details and updates, and
 * CarSelectionRepositoryImpl backs each with one CarRepository call.
 */
package com.melrorio.garbevio.ui;

import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.data.model.car.Car;

import cz.garbevio.communication.model.entities.XMCarName;

import java.util.List;

import rx.Observable;

public interface CarSelectionRepository {

    Observable<List<Car>> getCars();

    Observable<XMCarName> getActiveCar();

    Long getActiveCarId();

    Observable<Void> saveFuelDetail(Refueling refueling);

    Observable<Boolean> setCarFlag(Long carId, boolean flag);

    boolean isCarSelected();

    String getActiveCarVin();

    Observable<List<Car>> getSortedCars();

    Observable<Car> getCarDetails();

    Observable<Boolean> setCarEnabled(Long carId, boolean enabled);
}
