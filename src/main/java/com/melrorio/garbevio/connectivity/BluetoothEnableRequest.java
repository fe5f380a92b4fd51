/*
 * Asks the user to turn Bluetooth on and gives the answer to whoever subscribed. requestEnable
 * cancels any running authorization, starts the system enable dialog and returns an Observable
 * whose subscribers are only queued. The activity must later pass the outcome to
 * completeSubscribers, which gives each queued subscriber one value and a completion and then
 * empties the queue.
 */
package com.melrorio.garbevio.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.melrorio.garbevio.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.bluetooth.BluetoothUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;

public class BluetoothEnableRequest implements EnableRequest {

    private final BaseActivity activity;
    private PukAuthorization authorization;
    /**
     * Subscribers waiting for the next result. They are added when they subscribe, not when
     * requestEnable runs, so a subscriber that arrives after completeSubscribers waits for the
     * following result.
     */
    private List<Subscriber<? super Boolean>> subscribers;

    public BluetoothEnableRequest(BaseActivity activity, PukAuthorization authorization) {
        this.activity = activity;
        this.subscribers = new ArrayList<>();
        this.authorization = authorization;
    }

    @Override
    public synchronized void completeSubscribers(boolean result) {
        for (final Subscriber<? super Boolean> subscriber : subscribers) {
            subscriber.onNext(result);
            subscriber.onCompleted();
        }
        subscribers.clear();
    }

    @Override
    public void bindSubscription(Action0 disposable) {
        BluetoothUtils.restartAdapterIfEnabled(activity, disposable);
    }

    @Override
    public synchronized Observable<Boolean> requestEnable() {
        authorization.cancelAuthorization();

        // subscribers are completed once the activity reports the result
        Observable<Boolean> observable = Observable.create(subscribers::add);

        Intent enableBT = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // 1001 comes back as the request code in the activity's onActivityResult.
        activity.startActivityForResult(enableBT, 1001);

        return observable;
    }
}
