/*
 * BaseException subtype whose sole constructor wraps an underlying cause.
 */
package cz.garbevio.communication.exception;

public class CommandUnsupportedByCapabilityException extends BaseException {
    public CommandUnsupportedByCapabilityException(Throwable cause){
        super(cause);
    }
}
