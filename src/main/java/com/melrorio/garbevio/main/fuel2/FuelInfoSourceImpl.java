/*
 * Implements FuelInfoSource by passing the id straight to CarRepository.loadFuelDetail and
 * returning that Observable, with no caching, threading or error handling of its own.
 */
package com.melrorio.garbevio.main.fuel2;

import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.data.repository.CarRepository;

import rx.Observable;

public class FuelInfoSourceImpl implements FuelInfoSource {

    private final CarRepository api;

    public FuelInfoSourceImpl(CarRepository api) {
        this.api = api;
    }

    @Override
    public Observable<Refueling> fetchFuelInfo(long fuelInfoId) {
        return api.loadFuelDetail(fuelInfoId);
    }
}
