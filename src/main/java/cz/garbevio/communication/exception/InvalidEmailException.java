/*
 * BaseException subtype with a single constructor that wraps a cause.
 */
package cz.garbevio.communication.exception;

public class InvalidEmailException extends BaseException {

    public InvalidEmailException(Throwable cause) {
        super(cause);
    }

}
