package cz.garbevio.communication.exception;

/**
 * Common superclass of the communication exceptions; unchecked, since they are thrown inside Rx functions.
 */
public class BaseException extends RuntimeException {
    private static final long serialVersionUID = 2946384117725016309L;

    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
