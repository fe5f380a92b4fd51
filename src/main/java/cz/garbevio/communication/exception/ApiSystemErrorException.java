/*
 * BaseException subtype whose only constructor wraps an underlying cause.
 */
package cz.garbevio.communication.exception;

public class ApiSystemErrorException extends BaseException {
    public ApiSystemErrorException(Throwable cause) {
        super(cause);
    }
}
