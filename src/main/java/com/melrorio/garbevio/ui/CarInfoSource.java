/*
 * A read-only source of fuel info and the refueling record for the active car, as rx Observables.
 */
package com.melrorio.garbevio.ui;

import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;

import java.util.List;

import rx.Observable;

public interface CarInfoSource {

    Observable<List<FuelInfo>> getFuelInfo();

    Observable<Refueling> getCarInfo();
}
