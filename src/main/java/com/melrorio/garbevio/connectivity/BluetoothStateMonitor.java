/*
 * Tracks whether the default Bluetooth adapter is on and streams the changes. observeEnabled
 * shares one BehaviorSubject seeded with the state at its first call. A single broadcast receiver
 * is registered by the first subscription and removed when the subscription count drops to zero.
 * While registered, it pushes the current state on each adapter state change.
 */
package com.melrorio.garbevio.connectivity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class BluetoothStateMonitor implements BluetoothState {

    private BluetoothAdapter adapter;

    private BroadcastReceiver receiver;
    private BehaviorSubject<Boolean> stateSubject;
    private int receiverCount;
    private Context context;


    public BluetoothStateMonitor(Context context) {
        this.context = context;
    }

    /**
     * Looked up lazily and cached. A null result means the device has no adapter, which isDisabled
     * treats as off.
     */
    private BluetoothAdapter getAdapter() {
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }

    // the receiver is shared by all subscribers and counted per subscription
    private void registerReceiver() {
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    stateSubject.onNext(isEnabled());
                }
            };
            context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
        receiverCount++;
    }

    private void unregisterReceiver() {
        // Example: two subscriptions raise the count to 2. The first unsubscribe leaves 1 and
        // keeps the receiver. The second reaches 0, unregisters the receiver and clears it, so the
        // next subscription registers a fresh one.
        if (--receiverCount <= 0) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public Observable<Boolean> observeEnabled() {
        if (stateSubject == null) {
            stateSubject = BehaviorSubject.create(isEnabled());
        }
        return stateSubject
                .distinctUntilChanged()
                .doOnSubscribe(() -> registerReceiver())
                .doOnUnsubscribe(() -> unregisterReceiver());
    }

    @Override
    public boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    @Override
    public boolean isDisabled() {
        BluetoothAdapter adapter = getAdapter();
        return adapter == null || !adapter.isEnabled();
    }

    @Override
    public boolean isEnabled() {
        return !isDisabled();
    }
}
