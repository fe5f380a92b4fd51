/*
 * BaseException subtype with a single constructor that wraps a cause.
 */
package cz.garbevio.communication.exception;

public class MissingPhoneNumberException extends BaseException {

    public MissingPhoneNumberException(Throwable cause) {
        super(cause);
    }

}
