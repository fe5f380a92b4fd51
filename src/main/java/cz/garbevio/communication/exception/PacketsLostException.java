/*
 * Extends Exception directly rather than BaseException, so BaseException handlers never catch it.
 */
package cz.garbevio.communication.exception;

public class PacketsLostException extends Exception {
    public PacketsLostException(String msg) {
        super(msg);
    }
}
