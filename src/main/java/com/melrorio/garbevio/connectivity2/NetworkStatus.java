/*
 * Contract for a one-off connectivity check and a stream of connectivity changes.
 */
package com.melrorio.garbevio.connectivity2;

import rx.Observable;

public interface NetworkStatus {
    boolean isConnected();
    Observable<Boolean> observeConnectivity();
}
