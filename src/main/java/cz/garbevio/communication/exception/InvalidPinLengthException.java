/*
 * BaseException subtype that carries only a message. It is separate from InvalidPinException and
 * keeps no attempt count.
 */
package cz.garbevio.communication.exception;

public class InvalidPinLengthException extends BaseException {
    private static final long serialVersionUID = -1230984567657658106L;

    public InvalidPinLengthException(String message) {
        super(message);
    }
}
