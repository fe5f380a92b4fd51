/*
 * BaseException subtype whose only constructor always requires both a message and the cause being
 * wrapped.
 */
package cz.garbevio.communication.exception;

public class EncryptionException extends BaseException {

    private static final long serialVersionUID = -480949878913278L;

    public EncryptionException(String message, Throwable cause){
        super(message, cause);
    }
}
