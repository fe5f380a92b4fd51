/*
 * BaseException subtype that carries only a message and has a fixed serialVersionUID.
 */
package cz.garbevio.communication.exception;

public class NotFoundException extends BaseException {
    private static final long serialVersionUID = -98731857129384123L;

    public NotFoundException(String message) {
        super(message);
    }

}
