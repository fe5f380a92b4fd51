/*
 * BaseException subtype that carries only a message and has a fixed serialVersionUID.
 */
package cz.garbevio.communication.exception;

public class InvalidDataType extends BaseException {
    private static final long serialVersionUID = -123098456765765808L;

    public InvalidDataType(String message) {
        super(message);
    }
}
