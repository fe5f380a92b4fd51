/*
 * PUK operations: status and support checks, session and PUK clearing, authorizing with a PUK,
 * reading PUK data, and cancelling a running attempt.
 */
package com.melrorio.garbevio.connectivity;

import cz.garbevio.communication.model.IXMPukData;

import rx.Observable;

public interface PukAuthorization {

    void init();

    void clearPuk();

    void clearSession();

    void cancelAuthorization();

    void release();

    boolean isPending();

    boolean isPukRequired();

    boolean isAuthorized();

    boolean hasPuk();

    boolean isPukSupported();

    Observable<Void> checkPukStatus();

    Observable<Void> authorizeWithPuk(String puk);

    Observable<IXMPukData> getPukData();

}
