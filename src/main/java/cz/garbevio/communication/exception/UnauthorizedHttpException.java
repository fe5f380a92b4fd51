/*
 * Concrete UnauthorizedException that only wraps a cause, passing it to the parent's cause
 * constructor.
 */
package cz.garbevio.communication.exception;

public class UnauthorizedHttpException extends UnauthorizedException {

    private static final long serialVersionUID = 7944072663867285527L;

    public UnauthorizedHttpException(Throwable cause) {
        super(cause);
    }


}
