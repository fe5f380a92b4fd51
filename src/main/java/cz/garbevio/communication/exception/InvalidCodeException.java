/*
 * BaseException subtype with a single constructor that wraps a cause.
 */
package cz.garbevio.communication.exception;

public class InvalidCodeException extends BaseException {
    public InvalidCodeException(Throwable cause) {
        super(cause);
    }
}
