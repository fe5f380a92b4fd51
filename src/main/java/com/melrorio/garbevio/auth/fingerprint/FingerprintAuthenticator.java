/*
 * Contract for a fingerprint check that emits true or false, with an availability test and
 * cancellation.
 */
package com.melrorio.garbevio.auth.fingerprint;

import rx.Observable;

public interface FingerprintAuthenticator {
    Observable<Boolean> authenticate();

    boolean isAvailable();

    void stop();
}
