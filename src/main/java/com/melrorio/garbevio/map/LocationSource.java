package com.melrorio.garbevio.map;

import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.LocationPoint;

import rx.c_2;

/**
 * Turns a point into an address. RouteLocationSource does this by reverse geocoding.
 */
public interface LocationSource {
    c_2<Address> locate(LocationPoint pos);
}
