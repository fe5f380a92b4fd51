/*
 * BaseException subtype that is built either by wrapping a cause or from a plain message,
 * whichever the throwing site has.
 */
package cz.garbevio.communication.exception;

public class CarDeauthorizedException extends BaseException {
    private static final long serialVersionUID = 1740373788899937682L;

    public CarDeauthorizedException(Throwable cause) {
        super(cause);
    }

    public CarDeauthorizedException(String message) {
        super(message);
    }
}
