/*
 * Declares asynchronous ride operations: fetch a ride by id or the current ride, list a ride's
 * driver entries, and save a ride.
 */
package com.melrorio.garbevio.realtime;

import com.melrorio.garbevio.model.DriverInfo;
import com.melrorio.garbevio.j.g.ride.Ride;

import java.util.List;

import rx.Observable;

public interface RideService {
    Observable<Ride> getRideById(long id);

    Observable<Ride> getCurrentRide();

    Observable<List<DriverInfo>> getRideEvents(long rideId);

    Observable<Void> saveRide(Ride ride);
}
