/*
 * Holds a Bluetooth readiness query, handed out by CarApi.getBluetoothStatus.
 */
package app.bluetooth;

public class BluetoothStatus {
    public boolean isReady() {
        throw null;
    }
}
