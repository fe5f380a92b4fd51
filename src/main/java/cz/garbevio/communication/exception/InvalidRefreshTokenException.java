/*
 * BaseException subtype whose only constructor needs both a message and the wrapped cause.
 */
package cz.garbevio.communication.exception;

public class InvalidRefreshTokenException extends BaseException {
	
	private static final long serialVersionUID = -707934297939618792L;
	
	public InvalidRefreshTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
