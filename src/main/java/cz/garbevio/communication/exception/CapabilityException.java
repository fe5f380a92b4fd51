/*
 * BaseException subtype that carries only a text message and has a fixed serialVersionUID.
 */
package cz.garbevio.communication.exception;

public class CapabilityException extends BaseException {
    private static final long serialVersionUID = -8393426572071833L;

    public CapabilityException(String message) {
        super(message);
    }
}
