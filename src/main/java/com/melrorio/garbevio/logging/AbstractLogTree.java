/*
 * Extends Timber's debug tree so getTag and getMessage throw a NullPointerException (from throw
 * null) and log throws AbstractMethodError.
 */
package com.melrorio.garbevio.logging;

import timber.log.Timber;

/**
 * Debug tree whose methods always throw.
 */
public class AbstractLogTree extends Timber.DebugTree {

    public String getTag() {
        throw null;
    }

    public String getMessage() {
        throw null;
    }

    protected void log(int priority, String tag, String message, Throwable t) {
        throw new AbstractMethodError();
    }
}
