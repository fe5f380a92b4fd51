/*
 * BaseException subtype that carries a message and also records a wrong-attempt count. The count
 * is set once at construction, is not validated, and is read back through getWrongAttempts.
 */
package cz.garbevio.communication.exception;

public class InvalidPinException extends BaseException {
    private static final long serialVersionUID = -1230984567657658105L;

    private int wrongAttempts;

    public InvalidPinException(String message, int wrongAttempts) {
        super(message);
        this.wrongAttempts = wrongAttempts;
    }

    public int getWrongAttempts() {
        return wrongAttempts;
    }
}
