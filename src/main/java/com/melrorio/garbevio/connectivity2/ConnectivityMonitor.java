/*
 * Reports whether the device has an active, connected network, either as a one-off check or as an
 * RxJava stream. observeConnectivity lazily creates a BehaviorSubject seeded with the current
 * state. Each subscription to the returned stream increments a counter and registers a
 * connectivity-change broadcast receiver if none is registered. Each unsubscription decrements the
 * counter and unregisters the receiver once it drops to zero or below. Every broadcast pushes a
 * fresh reading into the subject, and distinctUntilChanged drops repeated values.
 */
package com.melrorio.garbevio.connectivity2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ConnectivityMonitor implements NetworkStatus {

    private final Context context;
    private BehaviorSubject<Boolean> connectivitySubject;
    private BroadcastReceiver receiver;
    private ConnectivityManager connectivityManager;
    /**
     * Count of live subscriptions across all streams returned by observeConnectivity; the receiver
     * stays registered while it is positive.
     */
    private int subscriberCount;

    public ConnectivityMonitor(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private boolean isNetworkConnected() {
        NetworkInfo net = connectivityManager.getActiveNetworkInfo();

        // A null NetworkInfo means there is no active network, which counts as disconnected.
        return net!= null && net.isConnected();
    }

    private void subscribe() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // connectivitySubject is non-null here because subscribe is only reached
                    // through doOnSubscribe on a stream built from that subject.
                    connectivitySubject.onNext(isNetworkConnected());
                }
            };

            context.registerReceiver(
                    receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            );

        }

        subscriberCount++;
    }

    private void unsubscribe() {
        subscriberCount--;

        if (subscriberCount <= 0) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public Observable<Boolean> observeConnectivity() {
        if (connectivitySubject == null) {
            connectivitySubject = BehaviorSubject.create(isNetworkConnected());
        }

        return connectivitySubject
                .distinctUntilChanged()
                .doOnSubscribe(this::subscribe)
                .doOnUnsubscribe(this::unsubscribe);
    }

    @Override
    public boolean isConnected() {
        return isNetworkConnected();
    }
}
