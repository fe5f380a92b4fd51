/*
 * BaseException subtype that carries only a message and has a fixed serialVersionUID.
 */
package cz.garbevio.communication.exception;

public class ConnectionAuthorizationException extends BaseException {
    private static final long serialVersionUID = 1874917029896548123L;

    public ConnectionAuthorizationException(String message) {
        super(message);
    }

}
