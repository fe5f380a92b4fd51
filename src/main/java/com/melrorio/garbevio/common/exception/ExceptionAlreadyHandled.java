/*
 * Checked exception that wraps another throwable as its cause and carries no message of its own.
 */
package com.melrorio.garbevio.common.exception;

public class ExceptionAlreadyHandled extends Exception {

    private static final long serialVersionUID = -4836383328932501423L;

    public ExceptionAlreadyHandled(Throwable cause) {
        super(cause);
    }
}
