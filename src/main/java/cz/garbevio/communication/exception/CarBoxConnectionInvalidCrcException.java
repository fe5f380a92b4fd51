/*
 * Narrower CarBoxConnectionException that takes only a message. Handlers for the parent type also
 * receive it.
 */
package cz.garbevio.communication.exception;

public class CarBoxConnectionInvalidCrcException extends CarBoxConnectionException {
	
	private static final long serialVersionUID = -1230984567657658110L;
	
	public CarBoxConnectionInvalidCrcException(String message) {
		super(message);
	}
	
}
