/*
 * BaseException subtype with one constructor that wraps an underlying cause. It adds no state of
 * its own.
 */
package cz.garbevio.communication.exception;

public class OperationNotSupportedInDemoVersionException extends BaseException {
    private static final long serialVersionUID = -1414633707624665408L;

    public OperationNotSupportedInDemoVersionException(Throwable cause) {
        super(cause);
    }
}
