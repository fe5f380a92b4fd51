/*
 * Implements CarDataSource on top of CarRepository, where most getters map one XMParameters key
 * and target type to the repository's parameter stream. A reference count, a composite of
 * background subscriptions and a self-rescheduling push subscription keep those streams alive
 * between screens. retain and release move the count, subscribeAll builds the composite once, and
 * setRealtimeActive tears it down either immediately or after a one-second debounce on a Handler.
 * Without force, teardown happens only when the count is zero. Background emissions are discarded
 * and errors are only logged.
 */
package com.melrorio.garbevio.realtime;

import android.os.Handler;

import com.melrorio.garbevio.data.repository.CarRepository;

import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBatteryStatus;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMHeatingStatus;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.enums.XMRideEnabled;

import timber.log.Timber;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Provides access to real-time data from the car and controls
 * the subscription management and automatic resubscription.
 */
public class RealtimeDataProvider implements CarDataSource {
    private final CarRepository communicator;
    /**
     * Holds every background subscription made by subscribeAll; null or unsubscribed means the
     * next subscribeAll builds a fresh set.
     */
    private CompositeSubscription subscriptions;
    /**
     * The pending delayed push resubscription; replaced on each resubscribePush and nulled
     * together with subscriptions when a cancellation applies.
     */
    private Subscription pushSubscription;
    /**
     * Has no lower bound: resubscribePush stops at zero or less, while the non-forced cancellation
     * path requires exactly zero.
     */
    private int subscriberCount = 0;
    /**
     * Created lazily by getPushStream and then reused for the provider's lifetime.
     */
    private Observable<Long> pushStream;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the provider must
     * be created on a Looper thread, such as the main thread.
     */
    private Handler unsubscribeHandler = new Handler();

    public RealtimeDataProvider(CarRepository communicator) {
        this.communicator = communicator;
    }

    /**
     * Discards every emitted value, so the background subscriptions only keep their streams
     * subscribed; consumers read data through the getters.
     */
    private void onValue(Object value) {

    }

    /**
     * Cancels only when forced or when no subscribers remain. Both fields are nulled only when
     * cancellation applied, so the next subscribeAll creates a new set.
     */
    private void cancelSubscriptions(boolean force) {
        // clear() unsubscribes and removes the members but leaves the composite itself not
        // unsubscribed.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            if (force || subscriberCount == 0) {
                subscriptions.clear();
            }
        }

        if (pushSubscription != null && !pushSubscription.isUnsubscribed()) {
            if (force || subscriberCount == 0) {
                Timber.d("Cancelling push resubscription.");
                pushSubscription.unsubscribe();
            }
        }

        // Nulling is what lets subscribeAll rebuild after a cleared composite; left in place,
        // subscribeAll would see a live, empty composite and add nothing.
        if (force || subscriberCount == 0) {
            subscriptions = null;
            pushSubscription = null;
        }
    }

    /**
     * Removes every pending callback on the handler, which cancels a queued delayed teardown; any
     * exception is logged and swallowed so the caller continues.
     */
    private void cancelUnsubscribeDebounce() {
        try {
            if (unsubscribeHandler.hasMessages(0))
                unsubscribeHandler.removeCallbacksAndMessages(null);
        } catch (Exception ex) {
            Timber.e(ex, "XCAR-7184 Failed to cancel unsubscriptionDebounceHandler");
        }
    }

    /**
     * Shared error sink for the background subscriptions; it only logs, so a failed parameter
     * stream is not restarted here.
     */
    private void onSubscribeError(Throwable throwable) {
        Timber.e(throwable, "%s Subscribe to all values - onnext failed.", "RealtimeDataProvider");
    }

    /**
     * Completion is ignored, so a push stream that completes without emitting schedules no further
     * resubscription.
     */
    private void onSubscribeComplete() {

    }

    /**
     * Retrieves the specified parameter.
     *
     * @param <T>    Type to retrieve the data as
     * @param parameter Parameter to get
     * @param type   Type to retrieve as
     * @return Observable of result
     */
    private <T> Observable<T> readParameter(XMParameters parameter, Class<T> type) {
        // Every getter except the ride-state and push ones routes through here, so a change in how
        // parameters are read reaches all of them.
        return communicator.getParameter(parameter, type);
    }

    /**
     * Reached from the delayed Runnable with visible false, so it takes the non-forced path and
     * checks the count as it stands one second later.
     */
    private void cancelSubscriptionsNow(boolean visible) {
        cancelSubscriptions(visible);
    }

    /**
     * Restarts the push chain with null, which falls back to the full 60-second delay; the restart
     * still stops if the count has dropped to zero or below.
     */
    private void onPushError(Throwable throwable) {
        Timber.e(throwable, "%s Failed to subscribe to push messages, scheduling resubscription.", "RealtimeDataProvider");
        resubscribePush(null);
    }

    /**
     * value is treated as an expiry in epoch seconds. For example, now+45 gives a 45-second window
     * and now+300 is capped to 60. A value already in the past keeps the default 60-second
     * window.
     */
    private void resubscribePush(Long value) {
        // Cancels the previous chain first, so this method leaves at most one delayed push
        // subscription in pushSubscription.
        if (pushSubscription != null && !pushSubscription.isUnsubscribed()) {
            pushSubscription.unsubscribe();
        }

        // Runs after the unsubscribe above, so the old chain is cancelled even when the chain is
        // stopping for good.
        if (subscriberCount <= 0) {
            Timber.d("Push resubscription ignored, no more subscribers");
            return;
        }

        long idleTimeout = 60L;

        // Milliseconds are truncated to whole seconds: 1000999 ms gives now=1000, so value 1045
        // yields 45; a value equal to now gives 0 and keeps 60.
        if (value != null) {
            long now = System.currentTimeMillis() / 1000;
            long timeout = value - now;
            if (timeout > 0) {
                idleTimeout = Math.min(60L, timeout);
            }
        }


        // The subscription is deferred by idleTimeout seconds; each emitted value starts the next
        // cycle, and errors restart it through onPushError, so the chain sustains itself until the
        // count reaches zero.
        pushSubscription = this.communicator.getCarParameters(this.communicator.getCarId(), null)
                .delaySubscription(idleTimeout, TimeUnit.SECONDS)
                .subscribe(time -> resubscribePush(time), error -> onPushError(error),
                        () -> onSubscribeComplete());

        Timber.d("Push resubscription for %s seconds is now ready", idleTimeout);
    }

    @Override
    public Observable<XMEnabled> getSirenAllowed()
    {
        return readParameter(XMParameters.SECURITY_SIREN_ALLOWED, XMEnabled.class);
    }

    @Override
    public Observable<XMWindows> getWindows()
    {
        return readParameter(XMParameters.WINDOWS_BITWISE, XMWindows.class);
    }

    @Override
    public Observable<XMBatteryStatus> getBatteryStatus()
    {
        return readParameter(XMParameters.BATTERY_STATUS_ENUM, XMBatteryStatus.class);
    }

    @Override
    public Observable<XMRideEnabled> getRideEnabled()
    {
        return readParameter(XMParameters.RIDE_ENABLED_ENUM, XMRideEnabled.class);
    }

    @Override
    public Observable<Long> getEngineRpm()
    {
        return readParameter(XMParameters.ENGINE_RPM_NUMBER, Long.class);
    }

    @Override
    public Observable<Double> getOutsideTemperature()
    {
        return readParameter(XMParameters.TEMP_OUTSIDE_CELSIUS, Double.class);
    }

    @Override
    public Observable<XMHeatingStatus> getHeatingStatus()
    {
        return readParameter(XMParameters.HEATING_STATUS, XMHeatingStatus.class);
    }

    @Override
    public Observable<Double> getBatteryVoltage()
    {
        return readParameter(XMParameters.BATTERY_VOLTAGE_CENTIVOLTS, Double.class);
    }

    @Override
    public Observable<XMEnabled> getSecureByApp()
    {
        return readParameter(XMParameters.SECURE_BY_APP, XMEnabled.class);
    }

    @Override
    public Observable<XMEnabled> getTowAlarm()
    {
        return readParameter(XMParameters.NOTIFY_ALARM_TOW, XMEnabled.class);
    }

    @Override
    public Observable<Double> getOdometer()
    {
        return readParameter(XMParameters.ODOMETER_KILOMETERS, Double.class);
    }

    /**
     * Not declared in CarDataSource; subscribeAll subscribes it alongside the interface getters.
     */
    public Observable<XMBoolean> getEngineOn()
    {
        return readParameter(XMParameters.ENGINE_ON_BOOLEAN, XMBoolean.class);
    }

    @Override
    public Observable<XMEnabled> getAutolockOnDisconnect()
    {
        return readParameter(XMParameters.AUTOLOCK_ON_DISCONNECT_ALLOWED, XMEnabled.class);
    }

    @Override
    public Observable<XMLights> getLights()
    {
        return readParameter(XMParameters.LIGHTS_BITWISE, XMLights.class);
    }

    @Override
    public Observable<Long> getDriveDistance()
    {
        return readParameter(XMParameters.CURRENT_DRIVE_DISTANCE_METERS, Long.class);
    }

    @Override
    public Observable<XMEnabled> getRideNoDriverAlarm()
    {
        return readParameter(XMParameters.NOTIFY_ALARM_RIDE_NO_DRIVER, XMEnabled.class);
    }

    @Override
    public Observable<XMBoolean> getEngineStarted()
    {
        return readParameter(XMParameters.ENGINE_STARTED_REMOTELY, XMBoolean.class);
    }

    @Override
    public Observable<XMEnabled> getDoorAccessAlarm()
    {
        return readParameter(XMParameters.NOTIFY_ALARM_DOOR_ACCESS, XMEnabled.class);
    }



    @Override
    public void setRealtimeActive(boolean visible)
    {
        // Runs on every call, before any cancellation, whichever way the visibility flag points.
        this.communicator.refreshData();

        // True takes the forced path and clears the subscriptions at once, whatever the count.
        if (visible)
        {
            cancelSubscriptions(visible);
        }
        else
        {
            // Drops any earlier pending teardown, so only one delayed cancellation is queued.
            cancelUnsubscribeDebounce();
            // After one second the non-forced path cancels only if the count is then zero; a
            // subscribeAll in between removes this callback.
            unsubscribeHandler.postDelayed(() ->
            {
                cancelSubscriptionsNow(visible);
            }, 1000);
        }
    }

    @Override
    public Observable<String> getDriverName()
    {
        return readParameter(XMParameters.DRIVER_NAME_STRING, String.class);
    }

    @Override
    public Observable<Double> getSpeed()
    {
        return readParameter(XMParameters.CURRENT_SPEED_KM_PER_HOUR, Double.class);
    }

    @Override
    public void release()
    {
        // Cancels nothing by itself: teardown comes from setRealtimeActive, and the push chain
        // stops the next time resubscribePush sees a count of zero or less.
        subscriberCount--;
    }

    @Override
    public Observable<Long> getDriveDuration()
    {
        return readParameter(XMParameters.DRIVE_DURATION_SECONDS, Long.class);
    }

    @Override
    public void subscribeAll()
    {
        // Done first so that a quick hide-then-show keeps the live subscriptions instead of losing
        // them one second later.
        cancelUnsubscribeDebounce();

        // Builds the set only when none is live, so repeated calls do not stack duplicate
        // subscriptions.
        if (subscriptions == null || subscriptions.isUnsubscribed())
        {
            subscriptions = new CompositeSubscription();
            // Each stream gets the same discarding value handler and logging error handler;
            // getKeyBoolean and getPushStream are not part of this set.
            subscriptions.add(getRideState()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getBatteryStatus()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getBoxMode()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getSecureByApp()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getKeyless()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getRideEnabled()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getDoorAccessAlarm()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getRideNotAllowedAlarm()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getRideNoDriverAlarm()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getCrashAlarm()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getIntrusionAlarm()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getTowAlarm()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getOdometer()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getSpeed()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getDriveDistance()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getDriveDuration()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getBatteryVoltage()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getLocked()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getInsideTemperature()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getOutsideTemperature()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getFuelVolume()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getDoors()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getWindows()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getLights()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getEngineOn()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getEngineRunning()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getDriverName()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getEngineRpm()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getAutolockOnDisconnect()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getHeatingStatus()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));
            subscriptions.add(getEngineStarted()
                    .subscribe(this::onValue, this::onSubscribeError, this::onSubscribeComplete));

            // This first push subscription is held in the composite, not in pushSubscription; its
            // emissions start the resubscribePush chain, which then keeps its own handle in
            // pushSubscription.
            subscriptions.add(communicator.getCarParameters(communicator.getCarId(), null)
                    .subscribe(t -> resubscribePush(t), this::onPushError,
                            this::onSubscribeComplete));
        }
    }

    @Override
    public Observable<XMBoolean> getKeyBoolean()
    {
        return readParameter(XMParameters.KEY_BOOLEAN, XMBoolean.class);
    }

    @Override
    public Observable<XMEnabled> getKeyless()
    {
        return readParameter(XMParameters.KEYLESS_ALLOWED, XMEnabled.class);
    }

    @Override
    public void retain()
    {
        // Only moves the count; it does not start subscriptions.
        subscriberCount++;
    }

    @Override
    public Observable<Integer> fetchRideState(boolean restart)
    {
        // Ride state comes from the repository's getSignalStrength stream, with restart passed
        // through unchanged.
        return communicator.getSignalStrength(restart);
    }

    @Override
    public Observable<XMEnabled> getIntrusionAlarm()
    {
        return readParameter(XMParameters.NOTIFY_ALARM_INTRUSION_NOT_ALLOWED, XMEnabled.class);
    }

    @Override
    public Observable<Long> getPushStream()
    {
        // share() lets all subscribers use one upstream subscription to getLastDriveId while at
        // least one is subscribed; caching keeps that single shared instance across calls.
        if (pushStream == null)
        {
            pushStream = communicator.getLastDriveId().share();
        }

        return pushStream;
    }

    @Override
    public Observable<Double> getFuelVolume()
    {
        return readParameter(XMParameters.FUEL_VOLUME_LITERS, Double.class);
    }

    @Override
    public Observable<Double> getInsideTemperature()
    {
        return readParameter(XMParameters.TEMP_INSIDE_CELSIUS, Double.class);
    }

    @Override
    public Observable<XMBoxMode> getBoxMode()
    {
        return readParameter(XMParameters.BOX_MODE_ENUM, XMBoxMode.class);
    }

    @Override
    public Observable<XMEnabled> getCrashAlarm()
    {
        return readParameter(XMParameters.NOTIFY_ALARM_CRASH, XMEnabled.class);
    }

    @Override
    public Observable<XMBoolean> getEngineRunning()
    {
        return readParameter(XMParameters.ENGINE_RUNNING_BOOLEAN, XMBoolean.class);
    }

    @Override
    public Observable<XMEnabled> getRideNotAllowedAlarm()
    {
        return readParameter(XMParameters.NOTIFY_ALARM_RIDE_NOT_ALLOWED, XMEnabled.class);
    }

    /**
     * Always queries without restart.
     */
    @Override
    public Observable<Integer> getRideState()
    {
        return fetchRideState(false);
    }

    @Override
    public Observable<XMDoors> getDoors()
    {
        return readParameter(XMParameters.DOORS_BITWISE, XMDoors.class);
    }

    @Override
    public Observable<XMBoolean> getLocked()
    {
        return readParameter(XMParameters.LOCKED_BOOLEAN, XMBoolean.class);
    }
}
