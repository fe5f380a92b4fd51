package com.melrorio.garbevio.main.detail.location;

import com.melrorio.garbevio.model.LocationPoint;

import java.io.Serializable;

import rx.Observable;

/**
 * Location update provider.
 */
public interface ILocationProvider extends Serializable {

    /**
     * Gets a standalone stream of device location updates.
     * @return A stream of device location updates.
     */
    Observable<LocationPoint> getLocationUpdates();

}
