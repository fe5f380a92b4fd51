/*
 * Reports a failure in server communication, optionally with the XMRestResponse that came back, so
 * handlers can read the server's reply along with the cause.
 */
package cz.garbevio.communication.exception;

import cz.garbevio.communication.model.rest.XMRestResponse;

/**
 * Obsahuje detaily chyby komunikace se serverem
 *
 */
public class ConnectionException extends BaseException {

    private static final long serialVersionUID = 8268700413532546059L;

    /**
     * Set only by the (cause, response) constructor. It stays null when either of the other two
     * constructors is used.
     */
    private XMRestResponse response;

    public ConnectionException(String message) {
        super(message);
    }

    /**
     * Returns null unless the exception was built with a response.
     */
    public XMRestResponse getResponse() {
        return response;
    }

    public ConnectionException(Throwable cause) {
        super(cause);
    }

    public ConnectionException(Throwable cause, XMRestResponse response) {
        super(cause);
        this.response = response;
    }
}
