/*
 * BaseException subtype that carries only a message. CarBoxConnectionInvalidCrcException extends
 * it, so catching this type also catches that one.
 */
package cz.garbevio.communication.exception;

public class CarBoxConnectionException extends BaseException {
    private static final long serialVersionUID = 63389221924536891L;

    public CarBoxConnectionException(String message) {
        super(message);
    }
}
