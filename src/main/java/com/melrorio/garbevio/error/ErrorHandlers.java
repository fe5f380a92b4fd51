/*
 * Provides reusable RxJava transformers. The first maps three known server exceptions to app-wide
 * broadcasts. The second subscribes on the io scheduler and delivers on the Android main thread.
 * applyCommonTransformers applies the error mapping first and the schedulers second.
 */
package com.melrorio.garbevio.error;

import android.content.Context;

import com.melrorio.garbevio.common.exception.ExceptionAlreadyHandled;
import com.melrorio.garbevio.broadcast.BroadcastNotifier;

import cz.garbevio.communication.exception.CarDeauthorizedException;
import cz.garbevio.communication.exception.InvalidRefreshTokenException;
import cz.garbevio.communication.exception.UnsupportedAppVersionException;

import timber.log.Timber;

import rx.Observable;

public class ErrorHandlers {

    public static <T> Observable.Transformer<T, T> defaultErrorHandler(Context context) {
        return tObservable -> tObservable.onErrorResumeNext(throwable -> {
            // A deauthorized car ends the stream with empty, so subscribers see completion instead
            // of an error.
            if (throwable instanceof CarDeauthorizedException) {
                Timber.d("applyDefaultErrorHandler: CarDeauthorized exception");

                BroadcastNotifier.notifyCarDeauthorized(context);

                return Observable.empty();
            } else if (throwable instanceof UnsupportedAppVersionException) {
                Timber.d("applyDefaultErrorHandler: UnsupportedAppVersion exception");

                BroadcastNotifier.notifyUnsupportedAppVersion(context);

                // The stream still fails, but the original exception arrives wrapped in
                // ExceptionAlreadyHandled after the broadcast has been sent.
                return Observable.error(new ExceptionAlreadyHandled(throwable));
            } else if (throwable instanceof InvalidRefreshTokenException) {
                Timber.d("applyDefaultErrorHandler: InvalidRefreshToken exception");

                BroadcastNotifier.notifyInvalidRefreshToken(context);

                return Observable.error(new ExceptionAlreadyHandled(throwable));
            }

            // Any other error passes through unchanged.
            return Observable.error(throwable);
        });
    }

    public static <T> Observable.Transformer<T, T> applyIoMainSchedulers() {
        // The true flag delays errors until items already queued for the main thread are
        // delivered, so onError does not overtake pending onNext calls.
        return tObservable -> tObservable
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread(), true)
                .subscribeOn(rx.schedulers.Schedulers.io());
    }

    public static <T> Observable.Transformer<T, T> applyCommonTransformers(Context context) {
        return tObservable -> tObservable
                .compose(defaultErrorHandler(context))
                .compose(applyIoMainSchedulers());
    }
}
