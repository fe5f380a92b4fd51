/*
 * Reports whether Bluetooth is on, watches changes and checks runtime-permission support.
 */
package com.melrorio.garbevio.connectivity;

import rx.Observable;

public interface BluetoothState {
    boolean isEnabled();
    boolean isDisabled();
    boolean isRuntimePermissionSupported();
    Observable<Boolean> observeEnabled();
}
