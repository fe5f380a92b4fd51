/*
 * Looks up the address of a map position and delivers it as an RxJava Observable.
 */
package com.melrorio.garbevio.map;

import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.LocationPoint;

import rx.Observable;

public interface LocationSource {
    Observable<Address> locate(LocationPoint pos);
}
