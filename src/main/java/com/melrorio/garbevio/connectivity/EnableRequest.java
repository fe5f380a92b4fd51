/*
 * Asks to turn a feature on, then completes waiting subscribers with the result.
 */
package com.melrorio.garbevio.connectivity;

import rx.Observable;
import rx.functions.Action0;

public interface EnableRequest {
    Observable<Boolean> requestEnable();
    void completeSubscribers(boolean result);
    void bindSubscription(Action0 disposable);
}
