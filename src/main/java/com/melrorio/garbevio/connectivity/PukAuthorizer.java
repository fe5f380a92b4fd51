/*
 * Implements the PUK operations by delegating each one to a single CarRepository call, plus
 * Android-version and sensor checks for support. Constructing it already calls init, so the
 * repository's disconnectService runs before any other method. authorizeWithPuk is the only
 * chained flow: log in, fetch the Firebase token, then hand that token to requestPuk.
 */
package com.melrorio.garbevio.connectivity;

import android.os.Build;

import com.google.firebase.iid.FirebaseInstanceId;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.data.repository.CarRepository;

import cz.garbevio.communication.model.IXMPukData;

import timber.log.Timber;

import rx.Observable;

public class PukAuthorizer implements PukAuthorization {

    private final CarRepository connection;
    private final DeviceSettings permissions;

    public PukAuthorizer(CarRepository connection, DeviceSettings permissions) {
        this.connection = connection;
        this.permissions = permissions;
        // Runs disconnectService on the repository during construction, so the repository must be
        // usable before this object is built.
        init();
    }

    @SuppressWarnings("unchecked")
    private Observable<Void> requestPuk(String pin) {
        // A null pin skips setCarPin and uses Observable.just(null) instead.
        if (pin != null) {
            return connection.setCarPin(pin);
        }
        return Observable.just(null);
    }

    @Override
    public void clearSession() {
        connection.resetSession();
    }

    @Override
    public void release() {
        connection.stopTracking();
    }

    @Override
    public boolean isPukRequired() {
        return connection.isOnline();
    }

    @Override
    public boolean isAuthorized() {
        return connection.isRegistered();
    }

    @Override
    public Observable<Void> authorizeWithPuk(String puk) {
        @SuppressWarnings("unchecked")
        Observable<Void> result = connection
                .login(puk)
                .map(unit -> FirebaseInstanceId.getInstance().getToken())
                .flatMap(this::requestPuk)
                .doOnError(throwable -> Timber.e(throwable, "PUK authorization failed"));

        if (puk == null) result.onExceptionResumeNext(Observable.just(null));

        return result;
    }

    @Override
    public boolean isPukSupported() {
        // Needs Android 6.0 (API 23) or later and a sensor reported by DeviceSettings. Both must
        // hold.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions.hasSensor();
    }

    @Override
    public Observable<Void> checkPukStatus() {
        return connection.retryConnect();
    }

    @Override
    public void cancelAuthorization() {
        // Called by both enable requests before they start their dialogs. It closes the repository
        // connection.
        connection.closeConnection();
    }

    @Override
    public Observable<IXMPukData> getPukData() {
        return connection.getPukData();
    }

    @Override
    public boolean hasPuk() {
        return connection.isAuthenticated();
    }

    @Override
    public void clearPuk() {
        connection.connect();
    }

    @Override
    public boolean isPending() {
        return connection.isPaired();
    }

    @Override
    public void init() {
        connection.disconnectService();
    }

}
