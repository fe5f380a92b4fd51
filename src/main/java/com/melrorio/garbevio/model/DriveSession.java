/*
 * Groups a session id, a vehicle state, a map state and a localized-strings object for data
 * binding. Each one is exposed through a plain getter that sends no change notification.
 */
package com.melrorio.garbevio.model;

import androidx.databinding.BaseObservable;

import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.data.model.car.CarState;

public class DriveSession extends BaseObservable {
    private Long sessionId;
    private VehicleState vehicle;
    private MapState mapState;
    private LocalizedStrings timetable;
    public DriveSession(Long sessionId, VehicleState vehicle, CarState state, LocalizedStrings timetable, MapState mapState) {
        this.sessionId = sessionId;
        this.vehicle = vehicle;
        this.timetable = timetable;
        this.mapState = mapState;
    }
    /**
     * Returns the sessionId passed as the first constructor argument.
     */
    public Long getCarId() {
        return this.sessionId;
    }
    public VehicleState getVehicleState() {
        return this.vehicle;
    }
    public MapState getMapState() {
        return this.mapState;
    }
    public LocalizedStrings getStrings() {
        return this.timetable;
    }
}
