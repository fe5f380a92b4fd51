/*
 * BaseException subtype that is built either from a message alone or from a message plus the cause
 * it wraps.
 */
package cz.garbevio.communication.exception;

public class CarBoxConnectionEncryptionException extends BaseException {
    private static final long serialVersionUID = -1230984567657658111L;

    public CarBoxConnectionEncryptionException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying cause so handlers can inspect the original failure.
     */
    public CarBoxConnectionEncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
