/*
 * Publishes the device battery state as an RxJava stream and listens for battery broadcasts only
 * while something is subscribed. observeStatus wraps a BehaviorSubject whose subscribe and
 * unsubscribe hooks count subscribers under a lock. The first subscriber registers a broadcast
 * receiver and the last one to leave unregisters it. Each broadcast makes updateStatus read the
 * current sticky battery intent, build a new DeviceBatteryStatus and push it into the subject,
 * which replays the latest value to new subscribers.
 */
package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import timber.log.Timber;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class DeviceBatteryStatusProvider {

    // static members
    private static final Object LOCK = new Object();

    // instance members
    private final Context context;
    private BroadcastReceiver batteryReceiver;
    /**
     * Seeded with a default status (not charging, 0 percent), so a subscriber sees that value
     * until the first reading arrives.
     */
    private BehaviorSubject<DeviceBatteryStatus> statusSubject = BehaviorSubject.create(new DeviceBatteryStatus());
    /**
     * Guarded by LOCK, and changed only in onSubscribe and onUnsubscribe.
     */
    private int subscriberCount;

    public DeviceBatteryStatusProvider(Context context) {
        this.context = context;
    }

    private void initReceiver() {
        Timber.d("DeviceBatteryStatusProvider initReceiver()");
        batteryReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The broadcast's own intent is ignored and the sticky state is read again, so
                // power connect and disconnect actions still produce a full reading.
                updateStatus();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(batteryReceiver, filter);
    }

    private void deinitReceiver() {
        Timber.d("DeviceBatteryStatusProvider deinitReceiver()");
        if (batteryReceiver != null) {
            context.unregisterReceiver(batteryReceiver);
        }
    }

    private void updateStatus() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // Registering a null receiver only returns the current sticky ACTION_BATTERY_CHANGED
        // intent, or null if there is none.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        int status = batteryStatus == null ? -1 : batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        int plugged = batteryStatus == null ? -1 : batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;

        int level = batteryStatus == null ? -1 : batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus == null ? -1 : batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing intent or missing extras leave level or scale at -1, and nothing is emitted
        // then. This also prevents dividing by a zero scale.
        if (level < 0 || scale <= 0) {
            return;
        }
        // Example: level 45 on scale 100 gives 0.45.
        float percentage = (float) level / (float) scale; // normalized 0-1

        DeviceBatteryStatus old = statusSubject.getValue();
        DeviceBatteryStatus newStatus = new DeviceBatteryStatus(charging, acCharge, percentage);
        statusSubject.onNext(newStatus);
    }

    /**
     * Sets up battery receiver on first subscriber and removes this receiver when the last subscriber is gone.
     */
    private void onSubscribe() {
        Timber.d("DeviceBatteryStatusProvider doOnSubscribe()");
        synchronized (LOCK) {
            // A count at or below zero means no receiver is registered. The count goes 0→1
            // (register), 1→2, then 2→1 and 1→0 (unregister).
            if (subscriberCount <= 0) {
                // first subscriber arrived
                initReceiver();
            }
            subscriberCount++;
        }
    }

    /**
     * Sets up battery receiver on first subscriber and removes this receiver when the last subscriber is gone.
     */
    private void onUnsubscribe() {
        Timber.d("DeviceBatteryStatusProvider doOnUnsubscribe()");
        synchronized (LOCK) {
            subscriberCount--;
            if (subscriberCount <= 0) {
                // all unsubscribed
                deinitReceiver();
            }
        }
    }

    /**
     * Observes changes in device battery status.
     */
    public Observable<DeviceBatteryStatus> observeStatus() {
        // distinctUntilChanged drops an item only when it equals the previous one.
        // DeviceBatteryStatus keeps Object's equals, so this compares references. The hooks run
        // once per subscriber, which drives the receiver counting.
        return statusSubject
                .distinctUntilChanged()
                .doOnSubscribe(this::onSubscribe)
                .doOnUnsubscribe(this::onUnsubscribe);
    }
}
