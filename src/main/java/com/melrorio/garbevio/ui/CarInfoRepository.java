/*
 * Loads fuel data for whichever car CarSelectionRepository reports as active. The id is read when
 * each method is called, so every Observable targets the car that was active at request time.
 */
package com.melrorio.garbevio.ui;

import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.data.repository.CarRepository;

import java.util.List;

import com.melrorio.garbevio.j.g.fuel.FuelInfo;

import rx.Observable;

public class CarInfoRepository implements CarInfoSource{

    private final CarRepository carService;
    private final CarSelectionRepository carSelection;

    public CarInfoRepository(CarRepository carService, CarSelectionRepository carSelection) {
        this.carService = carService;
        this.carSelection = carSelection;
    }

    @Override
    public Observable<List<FuelInfo>> getFuelInfo() {
        return carService.getCarFuelInfo(carSelection.getActiveCarId());
    }

    @Override
    public Observable<Refueling> getCarInfo() {
        // Loads the refueling record for the active id through loadFuelRecord.
        return carService.loadFuelRecord(carSelection.getActiveCarId());
    }
}
