/*
 * BaseException subtype whose only constructor wraps the cause. It has a fixed serialVersionUID.
 */
package cz.garbevio.communication.exception;

public class InvalidCredentialsException extends BaseException {
    private static final long serialVersionUID = -7079342979396771994L;

    public InvalidCredentialsException(Throwable cause) {
        super(cause);
    }
}
