/*
 * Recovers from one kind of Bluetooth scan failure by turning the default adapter off and on
 * again, at most once per 60 seconds. shouldRestartAdapter only decides whether to restart.
 * restartAdapterIfEnabled disables the adapter, queues the caller's callback and registers a
 * single state receiver. When the adapter reports off, that receiver calls scheduleReenable; when
 * it reports on, the receiver runs and empties the queued callbacks and unregisters itself. The
 * receiver, the last restart time and the callback list are static, so all calls share them.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.polidea.rxandroidble.exceptions.BleScanException;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action0;

public class BluetoothUtils {
    private static BroadcastReceiver stateReceiver;
    /**
     * Zero until the first restart, so the first check always passes the 60 000 ms window.
     */
    private static long lastRestartTime;
    private static ArrayList<Action0> pendingCallbacks = new ArrayList<>();

    public static boolean shouldRestartAdapter(Throwable throwable) {
        long currentTime = System.currentTimeMillis();
        boolean result = false;
        // Uses the same window as restartAdapterIfEnabled: a restart at t=0 makes both refuse
        // until t=60 000 ms.
        if (currentTime - lastRestartTime < 60000) {
            return false;
        }

        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return false;
        }

        // Only a BleScanException with reason code 6 qualifies; every other throwable yields
        // false.
        if (throwable instanceof BleScanException && ((BleScanException) throwable).getReason() == 6) {
            result = true;
        }
        return result;
    }

    /**
     * Calls enable() on an IO-scheduler thread; any error is logged and not passed on to the
     * caller.
     */
    private static void scheduleReenable(long delay) {
        Observable.fromCallable(() -> {
            return BluetoothAdapter.getDefaultAdapter().enable();
        }).delay(delay, TimeUnit.MILLISECONDS).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(v -> {
            Log.d("BluetoothUtils", "Reenabling adapter");
        }, throwable -> {
            Log.e("BluetoothUtils", "Failed to reenable adapter", throwable);
        });
    }

    public static void restartAdapterIfEnabled(Context context, Action0 callback) {
        Log.d("BluetoothUtils", "restartAdapterIfEnabled called");
        if (System.currentTimeMillis() - lastRestartTime < 60000) {
            Log.d("BluetoothUtils", "Too soon for another restart, aborting");
            return;
        }

        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Log.d("BluetoothUtils", "Adapter disabled, aborting");
            return;
        }
        Log.d("BluetoothUtils", "Disabling adapter");
        BluetoothAdapter.getDefaultAdapter().disable();
        lastRestartTime = System.currentTimeMillis();
        // The callback is queued before the receiver check, so a call that finds a receiver still
        // registered is still notified when the adapter comes back on.
        pendingCallbacks.add(callback);
        if (stateReceiver != null) {
            Log.d("BluetoothUtils", "bluetoothStateReceiver already exists, aborting");
            return;
        }
        Log.d("BluetoothUtils", "Creating new bluetoothStateReceiver");
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                    // A missing extra defaults to -1, which matches neither branch and is ignored.
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);

                    if (state == BluetoothAdapter.STATE_OFF) {
                        Log.d("BluetoothUtils", "Adapter is off, reenabling soon");
                        scheduleReenable(5000);
                    } else if (state == BluetoothAdapter.STATE_ON) {
                        Log.d("BluetoothUtils", "Adapter reenabled");
                        // Walking backwards keeps remove(i) from shifting entries not yet visited;
                        // callbacks run newest first, and null entries are dropped without being
                        // called.
                        for (int i = pendingCallbacks.size() - 1; i >= 0; i--) {
                            Action0 pendingCallback = pendingCallbacks.get(i);
                            if(pendingCallback != null) {
                                pendingCallback.call();
                            }
                            pendingCallbacks.remove(i);
                        }
                        // Clearing the field lets the next restart register a fresh receiver.
                        context.unregisterReceiver(stateReceiver);
                        stateReceiver = null;
                    }
                }
            }
        };

        IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(stateReceiver, stateChangeFilter);
    }
}
