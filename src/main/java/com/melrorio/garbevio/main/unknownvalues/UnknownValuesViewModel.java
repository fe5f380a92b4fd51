/*
 * View model for a screen of vehicle values that fills a single VehicleState from many live
 * streams while a loading flag is shown. onReady opens a new set of subscriptions: one to a fuel
 * info list and nine to CarDataSource streams. Each value is written into carState and then clears
 * loading, so the first value from any stream hides the loader. onPause unsubscribes them all, and
 * the next onReady subscribes again from scratch. Two ActionStates open a URL and dial a number
 * taken from localized strings, each recording a tracker event.
 */
package com.melrorio.garbevio.main.unknownvalues;

import androidx.databinding.ObservableBoolean;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarInfoSource;

import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBatteryStatus;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;

import timber.log.Timber;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class UnknownValuesViewModel extends BaseViewModel {
    private final CarInfoSource dataSource;
    private final LocalizedStrings localization;
    private final AppNavigator navigator;
    /**
     * This class sets it true only in the constructor and false only in hideLoading, so
     * resubscribing after onPause does not show the loader again.
     */
    private final ObservableBoolean loading;
    private final ActionState fuelAction;
    private final ActionState rangeAction;
    /**
     * Null before the first onReady. It is replaced rather than reused, because an unsubscribed
     * CompositeSubscription immediately unsubscribes anything added to it.
     */
    private CompositeSubscription subscriptions;
    private FuelInfo fuelInfo;
    /**
     * Changed in place by every stream callback. In this class, only the mileage update raises
     * binding changes.
     */
    private final VehicleState carState = new VehicleState();
    /**
     * Supplies the nine live vehicle streams subscribed to in subscribe.
     */
    private final CarDataSource moreNavigator;

    public UnknownValuesViewModel(ActionHandler tracker, UserSettings settings, CarInfoSource dataSource, LocalizedStrings localization, AppNavigator navigator, CarDataSource moreNavigator) {
        super(settings, tracker);

        this.dataSource = dataSource;
        this.localization = localization;
        this.navigator = navigator;
        this.moreNavigator = moreNavigator;

        this.loading = new ObservableBoolean();
        loading.set(true);
        // The lambdas pass the constructor's navigator and localization, which are the same
        // objects stored in the fields.
        fuelAction = new ActionState(() -> openFuelScreen(navigator, localization));

        rangeAction = new ActionState(() -> openRangeScreen(navigator, localization));

        tracker.viewUnknownStates();
    }

    private void updateDoors(XMDoors doors) {
        carState.setDoors(doors);
        hideLoading();
    }

    private void updateWindows(XMWindows windows) {
        carState.setWindows(windows);
        hideLoading();
    }

    private void updateLights(XMLights lights) {
        carState.setLights(lights);
        hideLoading();
    }

    private void openFuelScreen(AppNavigator navigator, LocalizedStrings localization) {
        navigator.openUrl(localization.getUnknownServiceListLabel());
        getTracker().clickUnknownStatesServiceStations();
    }

    private void openRangeScreen(AppNavigator navigator, LocalizedStrings localization) {
        navigator.dialPhone(localization.getUnknownPhoneNumberLabel());
        getTracker().clickUnknownStatesPhone();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Handles onPause arriving before any onReady, when subscriptions is still null.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onReady() {
        super.onReady();

        subscribe();
    }

    private void subscribe() {
        // Expects onPause between two onReady calls, because the previous composite is replaced
        // here without being unsubscribed.
        subscriptions = new CompositeSubscription();

        // All ten streams share onError, which only logs. A failing stream therefore leaves its
        // part of carState, and the loading flag, as they were.
        subscriptions.add(dataSource.getFuelInfo()
                .subscribe(this::onFuelInfoLoaded, this::onError));

        subscriptions.add(moreNavigator.getFuelVolume()
                .subscribe(this::onTankLevelChanged, this::onError));

        subscriptions.add(moreNavigator.getBatteryStatus()
                .subscribe(this::onBatteryStatusChanged, this::onError));

        subscriptions.add(moreNavigator.getLocked()
                .subscribe(this::onBooleanChanged, this::onError));

        subscriptions.add(moreNavigator.getBatteryVoltage()
                .subscribe(this::onBatteryVoltageChanged, this::onError));

        subscriptions.add(moreNavigator.getOdometer()
                .subscribe(this::onMileageChanged, this::onError));

        subscriptions.add(moreNavigator.getDoors()
                .subscribe(this::updateDoors, this::onError));

        subscriptions.add(moreNavigator.getWindows()
                .subscribe(this::updateWindows, this::onError));

        subscriptions.add(moreNavigator.getLights()
                .subscribe(this::updateLights, this::onError));

        subscriptions.add(moreNavigator.getBoxMode()
                .subscribe(this::onBoxModeChanged, this::onError));
    }

    private void onFuelInfoLoaded(List<FuelInfo> fuelInfoList) {
        // Only the first entry is used. Example: a list of three sets fuelInfo to element 0. An
        // empty list logs an error and keeps the previous fuelInfo, but loading is still cleared.
        if (fuelInfoList.size() > 0) {
            setFuelInfo(fuelInfoList.get(0));
        } else {
            onError(new Throwable("Fuel info list is empty!"));
        }
        hideLoading();
    }

    private void onError(Throwable error) {
        Timber.e(error, "Error loading data");
    }

    private void hideLoading() {
        loading.set(false);
    }

    private void onBoxModeChanged(XMBoxMode mode) {
        carState.setBoxMode(mode);
        hideLoading();
    }

    private void onTankLevelChanged(Double tankLevel) {
        carState.setTankLevel(tankLevel);
        hideLoading();
    }

    private void onBatteryStatusChanged(XMBatteryStatus batteryStatus) {
        carState.setBatteryStatus(batteryStatus);
        hideLoading();
    }

    private void onBooleanChanged(XMBoolean boolChanged) {
        carState.setBooleanState(boolChanged);
        hideLoading();
    }

    private void onBatteryVoltageChanged(Double voltage) {
        carState.setBatteryLevel(voltage);
        hideLoading();
    }

    private void onMileageChanged(Double mileage) {
        carState.setMileage(mileage);
        // Two binding ids are raised after mileage is stored and before loading is cleared.
        notifyPropertyChanged(132);
        notifyPropertyChanged(270);
        hideLoading();
    }

    public void setFuelInfo(FuelInfo fuelInfo) {
        this.fuelInfo = fuelInfo;
        // Public, and raises binding change 125 on every call, including calls from
        // onFuelInfoLoaded.
        notifyPropertyChanged(125);
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public ActionState getFuelAction() {
        return fuelAction;
    }

    public FuelInfo getFuelInfo() {
        return fuelInfo;
    }

    public ObservableBoolean getLoading() {
        return loading;
    }

    public VehicleState getCarState() {
        return carState;
    }

    public ActionState getRangeAction() {
        return rangeAction;
    }
}
