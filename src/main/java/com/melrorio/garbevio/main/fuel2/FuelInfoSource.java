/*
 * Contract for loading one refueling record by its id as an RxJava Observable.
 */
package com.melrorio.garbevio.main.fuel2;

import com.melrorio.garbevio.model.Refueling;

import rx.Observable;

public interface FuelInfoSource {
    Observable<Refueling> fetchFuelInfo(long fuelInfoId);
}
