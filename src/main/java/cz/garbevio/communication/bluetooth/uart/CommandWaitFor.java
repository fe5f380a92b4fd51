package cz.garbevio.communication.bluetooth.uart;

/**
 * What a command waits for after it was sent over the uart service.
 */
public enum CommandWaitFor {
    NOTHING,
    /**
     * Waits for a positive ACK.
     */
    ACK,
    /**
     * Waits for the handshake confirmation.
     */
    HANDSHAKE
}
