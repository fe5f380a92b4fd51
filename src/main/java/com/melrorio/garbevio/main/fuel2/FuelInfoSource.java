package com.melrorio.garbevio.main.fuel2;

import com.melrorio.garbevio.model.Refueling;

import rx.c_2;

/**
 * Looks up a single refueling record by its id.
 */
public interface FuelInfoSource {
    c_2<Refueling> fetchFuelInfo(long fuelInfoId);
}
