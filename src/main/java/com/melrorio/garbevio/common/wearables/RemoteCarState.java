/*
 * Holds a car's remote status for watch clients; BluetoothState ranks the link from disabled
 * through enabled to connected.
 */
package com.melrorio.garbevio.common.wearables;

public class RemoteCarState {

    public static enum BluetoothState {
        DISABLED,
        ENABLED,
        CONNECTED
    }

    public RemoteCarState(String car, boolean online, RemoteCarState.BluetoothState bluetoothState, boolean statusKnown, boolean locked, boolean commandAllowed) {
    }
}
