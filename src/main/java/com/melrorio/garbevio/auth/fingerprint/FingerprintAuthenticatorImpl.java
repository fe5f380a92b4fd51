/*
 * Wraps FingerprintManagerCompat in an Rx Observable that emits a single true or false and then
 * completes. authenticate builds a CryptoObject from the KeyTools cipher. On subscription it
 * starts listening with a fresh CancellationSignal held in a field, which stop cancels.
 * isAvailable gates both the constructor's KeyTools load and each authenticate call.
 */
package com.melrorio.garbevio.auth.fingerprint;

import timber.log.Timber;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import javax.crypto.Cipher;

import rx.Emitter;
import rx.Observable;

public class FingerprintAuthenticatorImpl implements FingerprintAuthenticator {

    private final FingerprintManagerCompat fingerprintManager;
    private CancellationSignal cancellationSignal = null;
    /**
     * Stays null when fingerprints were unavailable at construction or when KeyTools failed to
     * load.
     */
    private KeyTools keyTools;

    public FingerprintAuthenticatorImpl(Context context) {
        fingerprintManager = FingerprintManagerCompat.from(context);

        if (isAvailable()) {
            try {
                keyTools = KeyTools.getInstance();
            } catch (KeyTools.KeyToolsException e) {
                Timber.e(e, "Failed to load KeyTools.");
            }
        }
    }

    private void authenticateWithEmitter(FingerprintManagerCompat.CryptoObject cryptoObject, Emitter<Boolean> emitter) {
        startListening(cryptoObject, emitter);
    }

    private void startListening(FingerprintManagerCompat.CryptoObject cryptoObject, final Emitter<Boolean> emitter) {
        // Each listen overwrites this field, so stop cancels only the most recent attempt.
        cancellationSignal = new CancellationSignal();

        FingerprintManagerCompat.AuthenticationCallback authenticationCallback = new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                // One rejected finger ends the attempt: the listen is cancelled and false is
                // emitted, so a retry needs a new subscription.
                cancellationSignal.cancel();

                emitter.onNext(false);
                emitter.onCompleted();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                // Errors, including the one reported after stop cancels the signal, also yield
                // false.
                emitter.onNext(false);
                emitter.onCompleted();
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);

                emitter.onNext(true);
                emitter.onCompleted();
            }
        };

        fingerprintManager.authenticate(cryptoObject, 0, cancellationSignal, authenticationCallback, null);
    }

    @Override
    public Observable<Boolean> authenticate() {
        if (isAvailable()) {
            Cipher cipher;
            // Any exception while getting the cipher, including when keyTools was never loaded,
            // gives a single false without listening.
            try {
                cipher = keyTools.getCipher();
            } catch (Exception e) {
                return Observable.just(false);
            }
            FingerprintManagerCompat.CryptoObject cryptoObject = new FingerprintManagerCompat.CryptoObject(cipher);

            // Nothing listens until something subscribes; LATEST keeps only the newest value if
            // the subscriber falls behind.
            return Observable.create(emitter -> authenticateWithEmitter(cryptoObject, emitter), Emitter.BackpressureMode.LATEST);
        }
        return Observable.just(false);
    }


    @Override
    public boolean isAvailable() {
        // Requires both detected hardware and at least one enrolled fingerprint, checked anew on
        // every call.
        if (!fingerprintManager.isHardwareDetected()) {
            return false;
        }
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            return false;
        }

        return true;
    }

    @Override
    public void stop() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            cancellationSignal.cancel();
        }
    }
}
