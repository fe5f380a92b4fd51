/*
 * Checks, watches and requests enabling of system location.
 */
package com.melrorio.garbevio.connectivity;

import rx.Observable;

public interface GpsState {
    void requestEnable();
    boolean isLocationEnabled();
    Observable<Boolean> observeEnabled();
}
