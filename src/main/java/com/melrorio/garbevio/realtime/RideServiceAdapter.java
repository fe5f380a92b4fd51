/*
 * Implements RideService by forwarding each call straight to CarRepository's matching drive
 * method. getCurrentRide is the one call that adds a step: it first reads the active car id from
 * CarSelectionRepository.
 */
package com.melrorio.garbevio.realtime;

import com.melrorio.garbevio.model.DriverInfo;
import com.melrorio.garbevio.j.g.ride.Ride;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import java.util.List;

import rx.Observable;

public class RideServiceAdapter implements RideService {

    private final CarRepository communicator;
    private final CarSelectionRepository session;

    public RideServiceAdapter(CarRepository communicator, CarSelectionRepository session) {
        this.communicator = communicator;
        this.session = session;
    }

    @Override
    public Observable<Ride> getRideById(long rideId) {
        return communicator.loadDriveDetail(rideId);
    }

    @Override
    public Observable<Ride> getCurrentRide() {
        // The car id is read on each call, so a change of active car affects the next call's
        // result.
        return communicator.loadDrive(session.getActiveCarId());
    }

    @Override
    public Observable<List<DriverInfo>> getRideEvents(long rideId) {
        return communicator.loadDrivers(rideId);
    }

    @Override
    public Observable<Void> saveRide(Ride ride) {
        return communicator.saveDriveDetail(ride);
    }

}
