package com.melrorio.garbevio.main.detail.location;

import timber.log.Timber;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.DisplayUtils;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.GpsState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Address;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.map.LocationSource;
import com.melrorio.garbevio.map.MapRenderer;
import com.melrorio.garbevio.settings.UserSettings;

import rx.Subscription;

/**
 * A view model of the location tracking fragment.
 */
public class LocationViewModel extends BaseViewModel {

    private final ObservableField<String> secondaryText;
    private final ObservableField<String> primaryText;
    private ILocationProvider locationProvider;
    private final ActionState openMapAction;
    /**
     * updateMapMarkers uses rangeShown and bothPointsShown to draw the range at most twice. The
     * first draw happens when a first point is known, and the second once both are.
     */
    private boolean mapReady = false;
    private boolean rangeShown = false;
    private boolean bothPointsShown = false;

    private final AppNavigator navigator;
    private final LocalizedStrings localization;
    private final MapRenderer mapRenderer;
    private final CarRepository carRepository;
    private final GpsState gpsState;
    private final NetworkStatus networkStatus;
    private final MessageNotifier messageNotifier;
    private final LocationSource locationSource;

    private String addressText;
    private String coordinatesText;
    private boolean locationEnabled;

    private LocationPoint carLocation;
    private LocationPoint deviceLocation;

    private Subscription routeSubscription;
    private Subscription carSubscription;
    private Subscription geocodeSubscription;

    /**
     * Set by the fragment before it picks a map view. False selects the Google map.
     */
    public final ObservableBoolean huaweiOnly = new ObservableBoolean(false);

    /**
     * Creates a new instance of the view model.
     *
     * @param actionHandler action handler.
     * @param settings settings storage.
     * @param localization localized strings.
     * @param mapRenderer shared map renderer.
     * @param navigator main app navigator.
     * @param networkStatus network connectivity status.
     * @param locationSource shared location source.
     * @param carRepository shared car repository.
     * @param gpsState device GPS state.
     * @param displayUtils shared display helper.
     * @param messageNotifier error message notifier.
     */
    public LocationViewModel(ActionHandler actionHandler, UserSettings settings, LocalizedStrings localization,
                             MapRenderer mapRenderer, AppNavigator navigator, NetworkStatus networkStatus,
                             LocationSource locationSource, CarRepository carRepository, GpsState gpsState, DisplayUtils displayUtils,
                             MessageNotifier messageNotifier) {
        super(settings, actionHandler);
        this.navigator = navigator;
        this.mapRenderer = mapRenderer;
        this.localization = localization;
        this.carRepository = carRepository;
        this.locationSource = locationSource;
        this.gpsState = gpsState;
        this.networkStatus = networkStatus;
        this.messageNotifier = messageNotifier;

        primaryText = new ObservableField<>();
        secondaryText = new ObservableField<>();

        openMapAction = new ActionState(this::onOpenMapClick);
        new ActionState(this::requestGpsEnable);

        // Stays disabled until a valid car location arrives.
        openMapAction.setEnabled(false);

        actionHandler.viewCarMap();
    }

    /**
     * Subscribes only where no live subscription exists. This makes it safe to call on every state
     * change, including from the subscribers' own callbacks.
     */
    private void updateSubscriptions() {
        // Begin listening for device location updates
        if (locationProvider != null) {
            if (routeSubscription == null || routeSubscription.isUnsubscribed()) {
                routeSubscription = locationProvider.getLocationUpdates().subscribe(
                        this::onDeviceLocationChanged,
                        error -> Timber.e(error, "Failed to get route"));
            }
        }

        // Begin listening for car location updates.
        if (carSubscription == null || carSubscription.isUnsubscribed()) {
            carSubscription = carRepository.loadCarLocation(carRepository.getCarId(), true)
                    .subscribe(
                            this::onCarLocationChanged,
                            this::onCarLocationError);
        }

        // Update the map in sync with current state.
        if (mapReady) {
            if (carLocation != null) {
                mapRenderer.showMarker(carLocation, R.drawable.pointer_car, false, false, true);
            }
            if (deviceLocation != null) {
                mapRenderer.showMarker(deviceLocation, R.drawable.pointer_dot0, false, false, false);
            }

            updateMapMarkers();
        }
    }

    private void updateMapMarkers() {
        // Example: the device fix arrives first, so the range is drawn with a null car point and
        // rangeShown becomes true. When the car point arrives later, the range is drawn again and
        // bothPointsShown becomes true. After that nothing is drawn.
        if (bothPointsShown) {
            return;
        }

        if (carLocation == null && deviceLocation == null) {
            return;
        }
        else if ((carLocation == null || deviceLocation == null) &&
                rangeShown) {
            return;
        }

        // Passes the value rangeShown had before this draw.
        mapRenderer.showRange(deviceLocation, carLocation, rangeShown);
        rangeShown = true;
        bothPointsShown = carLocation != null && deviceLocation != null;
    }

    private void onAddressResolved(LocationPoint point, Address address) {
        showAddress(address, point);
    }

    private void onAddressError(LocationPoint point, Throwable th) {
        handleReverseGeocodeError(th, point);
    }

    private void handleReverseGeocodeError(Throwable th, LocationPoint location) {
        Timber.e(th, "Reverse geocoding failed for %s", location);

        // For a null location the error is only logged, and both texts keep their previous values.
        if (location == null) {
            return;
        }

        setAddressText(null);
        setCoordinatesText(location.formatCoordinates());
    }

    private void showAddress(Address address, LocationPoint location) {
        // An empty address shows the unknown-address label and raw coordinates. An invalid
        // location shows "--" as its second line.
        setAddressText(address.isEmpty() ? localization.getUnknownAddressText() : address.getAddressLine());
        if (location.isValid()) {
            setCoordinatesText(address.isEmpty() ? location.formatCoordinates() : address.getSecondaryLine());
        }
        else {
            setCoordinatesText("--");
        }
    }

    private void requestGpsEnable() {
        gpsState.requestEnable();
    }

    private void onCarLocationError(Throwable throwable) {
        Timber.e(throwable, "onCarLocationError");
    }

    /**
     * Raised when press on "navigate" button.
     */
    public void onOpenMapClick() {
        if (carLocation != null) {
            navigator.openMap(carLocation);
        }
        getTracker().clickCarMapNavigation();
    }

    /**
     * Handle coordinate text changes.
     *
     * @param text new text.
     */
    public void setCoordinatesText(String text) {
        // Null stays null. Otherwise the text is trimmed before bound views are notified.
        this.coordinatesText = text == null
                ? null
                : text.trim();
        notifyPropertyChanged(7);
    }

    /**
     * Handle address text changes.
     *
     * @param text new text.
     */
    public void setAddressText(String text) {
        this.addressText = text == null
                ? null
                : text.trim();
        notifyPropertyChanged(8);
    }

    /**
     * Handle car location changes.
     *
     * @param location new car location.
     */
    public void onCarLocationChanged(LocationPoint location) {
        // An invalid point is treated the same as no location.
        if (location != null && !location.isValid()) {
            location = null;
        }

        // A null replaces the car location only when none is known yet. This keeps the last valid
        // point, and the open-map action stays enabled.
        if (location != null || carLocation == null) {
            this.carLocation = location;
            openMapAction.setEnabled(location != null);
            notifyPropertyChanged(48);
        }

        // Local copy, so the geocoding callbacks keep the point they were started for even if
        // carLocation changes.
        LocationPoint current = carLocation;
        if (current != null && current.isValid()) {
            if (current.getAddress() == null || current.getAddress().isEmpty()) {
                // Reverse geocoding runs only when the point carries no non-empty address.
                if (geocodeSubscription != null && !geocodeSubscription.isUnsubscribed()) {
                    geocodeSubscription.unsubscribe();
                }
                geocodeSubscription = locationSource.locate(current).subscribe(
                        address -> onAddressResolved(current, address),
                        error -> onAddressError(current, error));
            }
            else {
                showAddress(current.getAddress(), current);
            }
        }

        // Syncs subscriptions and the map so the new car point is drawn.
        updateSubscriptions();
    }

    /**
     * Set whether location services are enabled.
     *
     * @param locationEnabled location enabled.
     */
    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
        notifyPropertyChanged(165);
    }

    /**
     * Handle device location changes.
     *
     * @param location new device location.
     */
    public void onDeviceLocationChanged(LocationPoint location) {
        deviceLocation = location;
        if (deviceLocation != null && deviceLocation.getLatitude() == 0 &&
                deviceLocation.getLongitude() == 0) {
            deviceLocation = null;
        }
        notifyPropertyChanged(185);

        updateSubscriptions();
    }

    /**
     * Gets the localized strings.
     *
     * @return the localized strings.
     */
    public LocalizedStrings getLocalization() {
        return localization;
    }

    /**
     * Gets the car coordinates text.
     *
     * @return the car coordinates text.
     */
    public String getCoordinatesText() {
        return coordinatesText;
    }

    /**
     * Gets the car address text.
     *
     * @return the car address text.
     */
    public String getAddressText() {
        return addressText;
    }

    /**
     * Gets the location of the car.
     *
     * @return the car location.
     */
    public LocationPoint getCarLocation() {
        return carLocation;
    }

    /**
     * Gets the action state for the "open map" button.
     *
     * @return the action state.
     */
    public ActionState getOpenMapAction() {
        return openMapAction;
    }

    /**
     * Gets whether the location services are enabled.
     *
     * @return {@code true} if they are enabled.
     */
    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * Called when view model is to be destroyed.
     */
    @Override
    public void onDestroy() {
        // Nulled after unsubscribing, so a later updateSubscriptions creates fresh subscriptions.
        if (routeSubscription != null && !routeSubscription.isUnsubscribed()) {
            routeSubscription.unsubscribe();
            routeSubscription = null;
        }

        if (carSubscription != null && !carSubscription.isUnsubscribed()) {
            carSubscription.unsubscribe();
            carSubscription = null;
        }

        if (geocodeSubscription != null && !geocodeSubscription.isUnsubscribed()) {
            geocodeSubscription.unsubscribe();
            geocodeSubscription = null;
        }

        super.onDestroy();
    }

    /**
     * Raised when view model is ready.
     */
    @Override
    public void onReady() {
        super.onReady();

        // Subscriptions start before the location flag and hint texts are set.
        updateSubscriptions();
        setLocationEnabled(gpsState.isLocationEnabled());

        if (!networkStatus.isConnected()) {
            messageNotifier.showMessage(localization.getNoInternetConnectionMessage());
        }

        if (isLocationEnabled()) {
            secondaryText.set(localization.getLocationEnabledHint());
            primaryText.set(localization.getLocationEnabledHint());
        }
        else {
            secondaryText.set(localization.getLocationDisabledHint());
            primaryText.set(localization.getLocationDisabledHint());
        }
    }

    /**
     * Attaches a location provider.
     *
     * @param provider primary location provider.
     */
    public void attachLocationProvider(ILocationProvider provider) {
        // A new provider is not subscribed while the existing route subscription is still live.
        locationProvider = provider;

        updateSubscriptions();
    }

    /**
     * Raised when the map is ready.
     */
    public void onMapReady() {
        // From here on, every state change also redraws the map markers.
        mapReady = true;
        updateSubscriptions();
    }
}
