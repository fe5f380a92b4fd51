package com.melrorio.garbevio.connectivity;

import rx.Observable;
import rx.l.a_2;

/**
 * Asks for something to be enabled. completeSubscribers hands the outcome to everyone waiting on
 * requestEnable.
 */
public interface EnableRequest {
    /**
     * Emits the result passed to completeSubscribers, not a live state.
     */
    Observable<Boolean> requestEnable();
    void completeSubscribers(boolean result);
    void bindSubscription(a_2 disposable);
}
