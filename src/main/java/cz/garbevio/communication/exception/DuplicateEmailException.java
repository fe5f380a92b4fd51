/*
 * BaseException subtype whose sole constructor wraps an underlying cause.
 */
package cz.garbevio.communication.exception;

public class DuplicateEmailException extends BaseException {

    public DuplicateEmailException(Throwable cause) {
        super(cause);
    }
}
