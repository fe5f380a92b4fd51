/*
 * BaseException subtype with one constructor that wraps an underlying cause. It has a fixed
 * serialVersionUID.
 */
package cz.garbevio.communication.exception;

public class UnsupportedAppVersionException extends BaseException {
    private static final long serialVersionUID = -2522464370187838521L;

    public UnsupportedAppVersionException(Throwable cause) {
        super(cause);
    }
}
