/*
 * Implements CarSelectionRepository by passing each call straight to one CarRepository method,
 * with no caching, sorting or checks of its own.
 */
package com.melrorio.garbevio.ui;

import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.data.model.car.Car;
import com.melrorio.garbevio.data.repository.CarRepository;

import cz.garbevio.communication.model.entities.XMCarName;

import java.util.List;

import rx.Observable;

public class CarSelectionRepositoryImpl implements CarSelectionRepository {

    private final CarRepository service;

    public CarSelectionRepositoryImpl(CarRepository service) {
        this.service = service;
    }

    @Override
    public Observable<List<Car>> getCars() {
        return service.getCarList();
    }

    @Override
    public Observable<XMCarName> getActiveCar() {
        return service.getCarName();
    }

    @Override
    public Long getActiveCarId() {
        return service.getCarId();
    }

    @Override
    public Observable<Void> saveFuelDetail(Refueling refueling) {
        return service.saveFuelDetail(refueling);
    }

    /**
     * Forwards the same id and flag to setEngineOn.
     */
    @Override
    public Observable<Boolean> setCarFlag(Long carId, boolean flag) {
        return service.setEngineOn(carId, flag);
    }

    /**
     * Reports CarRepository.isReady().
     */
    @Override
    public boolean isCarSelected() {
        return service.isReady();
    }

    @Override
    public String getActiveCarVin() {
        return service.getCarVin();
    }

    /**
     * Returns getDriverList as it is; no sorting happens here.
     */
    @Override
    public Observable<List<Car>> getSortedCars() {
        return service.getDriverList();
    }

    /**
     * Returns the Observable from getCurrentDriver.
     */
    @Override
    public Observable<Car> getCarDetails() {
        return service.getCurrentDriver();
    }

    /**
     * Forwards the same id and flag to setCarDoor.
     */
    @Override
    public Observable<Boolean> setCarEnabled(Long carId, boolean enabled) {
        return service.setCarDoor(carId, enabled);
    }
}
