/*
 * Abstract BaseException base that cannot be thrown itself. Catching it covers
 * UnauthorizedHttpException and UnauthorizedLoginNeededException, since both extend it.
 */
package cz.garbevio.communication.exception;

public abstract class UnauthorizedException extends BaseException {
    private static final long serialVersionUID = 5828337548232001641L;

    public UnauthorizedException(String message) {
        super(message);
    }

    public UnauthorizedException(Throwable cause) {
        super(cause);
    }
}
