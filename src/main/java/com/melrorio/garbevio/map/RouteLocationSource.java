/*
 * Finds the address for a point by passing its latitude and longitude to
 * CarRepository.reverseGeocode and returning that Observable unchanged.
 */
package com.melrorio.garbevio.map;

import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.data.repository.CarRepository;

import rx.Observable;

public class RouteLocationSource implements LocationSource {

    private final CarRepository fetchLocation;

    public RouteLocationSource(CarRepository fetchLocation) {
        this.fetchLocation = fetchLocation;
    }

    @Override
    public Observable<Address> locate(LocationPoint point) {
        // The point is dereferenced directly, so it must not be null.
        return fetchLocation.reverseGeocode(point.getLatitude(), point.getLongitude());
    }
}
