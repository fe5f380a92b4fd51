/*
 * BaseException subtype that carries only a message, with a fixed serialVersionUID and no extra
 * state.
 */
package cz.garbevio.communication.exception;

public class InvalidPukException extends BaseException {
    private static final long serialVersionUID = -1230984567657658107L;

    public InvalidPukException(String message) {
        super(message);
    }
}
