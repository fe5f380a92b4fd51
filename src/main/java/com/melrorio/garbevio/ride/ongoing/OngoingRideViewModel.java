/*
 * Drives the ongoing ride screen. On onReady it subscribes to the car data, fuel info, ride state
 * and connection streams and copies their values into one VehicleState that the layout reads. A
 * ride state of 0 or 2 closes the screen, and so does any connection state other than
 * STATE_CONNECTED. onPause unsubscribes everything, and the close command asks the box to finish
 * the ride and only logs the outcome.
 */
package com.melrorio.garbevio.ride.ongoing;

import timber.log.Timber;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.realtime.CountListener;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarInfoSource;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.bluetooth.uart.UartService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.subscriptions.CompositeSubscription;

public class OngoingRideViewModel extends BaseViewModel {

    private final LocalizedStrings localization;
    private final AppNavigator navigator;
    private final VehicleState rideStats = new VehicleState();
    private final CarSelectionRepository rideSettings;
    private final ActionState closeCommand;
    private final CarInfoSource rideDataSource;
    private final CarDataSource rideData;
    private final BoxApi rideService;

    /**
     * This stays null until the first onReady, so onPause must check it before unsubscribing.
     */
    private CompositeSubscription subscriptions;
    /**
     * The fragment sets and clears this listener, and while it is null ride states are not
     * reported to the activity.
     */
    private CountListener rideStateListener;

    public OngoingRideViewModel(
            ActionHandler actionHandler,
            UserSettings userSettings,
            LocalizedStrings localization,
            AppNavigator navigator,
            CarSelectionRepository rideSettings,
            CarInfoSource rideDataSource,
            CarDataSource rideData,
            BoxApi rideService) {
        super(userSettings, actionHandler);
        this.localization = localization;
        this.navigator = navigator;
        this.rideSettings = rideSettings;
        closeCommand = new ActionState(this::finishRide);
        this.rideData = rideData;
        this.rideDataSource = rideDataSource;
        this.rideService = rideService;
        // This runs at construction, so the handler hears of it once per view model instance, not
        // on each onReady.
        actionHandler.viewOngoingRide();
    }

    private void subscribeToStreams() {
        // A new CompositeSubscription is built each time, because one that has been unsubscribed
        // immediately unsubscribes anything added to it later.
        subscriptions = new CompositeSubscription();
        subscriptions.add(rideData.getSpeed().subscribe(rideStats::setOutsideTemp, this::handleError));
        subscriptions.add(rideData.getDriveDuration().subscribe(rideStats::setTimestamp, this::handleError));
        // Distance is sampled so that at most one value passes per second, the latest in that
        // second, and nothing is emitted for a second with no new value.
        subscriptions.add(rideData.getDriveDistance()
                .sample(1L, TimeUnit.SECONDS)
                .subscribe(rideStats::setDurationMs, this::handleError));
        subscriptions.add(rideData.getEngineRpm().subscribe(rideStats::setServiceIntervalKm, this::handleError));
        subscriptions.add(rideDataSource.getFuelInfo().subscribe(this::updateRideStats, this::handleError));
        subscriptions.add(rideData.getRideState().subscribe(this::handleRideState, this::handleError));
        subscriptions.add(rideService.observeConnectionState().subscribe(this::handleConnectionState, this::handleError));
    }

    /**
     * Only the first entry is used, and an empty list leaves speed and fuel level unchanged.
     */
    private void updateRideStats(List<FuelInfo> fuelInfo) {
        if (fuelInfo.size() > 0) {
            FuelInfo info = fuelInfo.get(0);
            rideStats.setSpeed(info.getSpeed().getValue());
            rideStats.setFuelLevel(info.getFuelLevel().getValue());
        }
    }

    private void handleConnectionState(UartService.ConnectionState connectionState) {
        // This also runs for the current state read in onReady, so opening the screen while
        // disconnected closes it at once.
        if (connectionState != UartService.ConnectionState.STATE_CONNECTED) {
            navigator.close();
        }
    }

    /**
     * An error ends only the stream that raised it, and the other subscriptions keep running.
     */
    private void handleError(Throwable throwable) {
        Timber.e(throwable, "Error loading data");
    }

    private void finishRide() {
        // This subscription is not added to subscriptions, so onPause does not cancel a pending
        // finish request.
        rideService.finishRide()
                .subscribe(s -> Timber.d("Finish ride result is in: " + s),
                        throwable -> Timber.d(throwable,
                                "Finish ride  failed with " + throwable));
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public VehicleState getRideStats() {
        return rideStats;
    }

    public ActionState getCloseCommand() {
        return closeCommand;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        subscribeToStreams();
        rideStats.setVin(rideSettings.getActiveCarVin());
        // The current getRideState value goes through handleRideState, the same listener and close path
        // that streamed states use.
        handleRideState(rideService.getRideState());
        handleConnectionState(rideService.getConnectionState());
    }

    /**
     * where is unboxed for the listener and the comparisons, so it must not be null. With the
     * activity as listener, 1 sets keep-screen-on and calls updateEnabled(false), 2 clears the
     * flag, closes and calls updateEnabled(true), and 0 logs a warning and closes.
     */
    public void handleRideState(Integer where) {
        if(rideStateListener != null) rideStateListener.onCountChanged(where);


        if (where == 0 || where == 2) {
            navigator.close();
        }
        updateEnabled(where == 2);
    }

    /**
     * Notifies data binding observers of property id 112 so that bound views read it again.
     */
    public void updateEnabled(boolean enabled) {
        notifyPropertyChanged(112);
    }

    public void setRideStateListener(CountListener rideStateListener){
        this.rideStateListener = rideStateListener;
    }
}
