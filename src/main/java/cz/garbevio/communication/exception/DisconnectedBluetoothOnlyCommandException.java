/*
 * BaseException subtype that carries only a message, with a fixed serialVersionUID and no extra
 * state.
 */
package cz.garbevio.communication.exception;

public class DisconnectedBluetoothOnlyCommandException  extends BaseException {
    private static final long serialVersionUID = -1896556911796151703L;

    public DisconnectedBluetoothOnlyCommandException(String message) {
        super(message);
    }
}
