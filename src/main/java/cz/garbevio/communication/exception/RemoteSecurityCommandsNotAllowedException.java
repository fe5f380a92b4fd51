/*
 * BaseException subtype with one constructor that wraps an underlying cause. It adds no state of
 * its own.
 */
package cz.garbevio.communication.exception;

public class RemoteSecurityCommandsNotAllowedException extends BaseException {
    private static final long serialVersionUID = -2489123705587965458L;

    public RemoteSecurityCommandsNotAllowedException(Throwable cause) {
        super(cause);
    }
}
