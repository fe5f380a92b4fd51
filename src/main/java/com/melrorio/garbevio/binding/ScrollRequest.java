package com.melrorio.garbevio.binding;

public class ScrollRequest {

    /**
     * Set by request() and cleared by consume(); it starts false.
     */
    boolean pending;

    /**
     * Consumes the scroll request
     *
     * @return {@code true} if the request was not consumed yet
     */
    public boolean consume() {
        boolean request = pending;
        pending = false;
        return request;
    }

    /**
     * Requests scrolling.
     */
    public void request() {
        pending = true;
    }
}
