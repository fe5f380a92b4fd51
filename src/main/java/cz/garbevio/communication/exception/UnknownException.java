/*
 * BaseException subtype whose only constructor wraps an unclassified cause.
 */
package cz.garbevio.communication.exception;

public class UnknownException extends BaseException {
    private static final long serialVersionUID = -8378934492281156761L;

    public UnknownException(Throwable cause) {
        super(cause);
    }
}
