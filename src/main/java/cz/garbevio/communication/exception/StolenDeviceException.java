/*
 * BaseException subtype whose only constructor wraps a cause. It has a fixed serialVersionUID.
 */
package cz.garbevio.communication.exception;

public class StolenDeviceException extends BaseException {
    private static final long serialVersionUID = -1897539291027857915L;

    public StolenDeviceException(Throwable cause) {
        super(cause);
    }

}
