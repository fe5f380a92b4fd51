/*
 * Checked exception that carries only a message string, with no cause.
 */
package com.melrorio.garbevio.common.exception;

public class ParseNotificationError extends Exception {

    public ParseNotificationError(String message) {
        super(message);
    }
}
