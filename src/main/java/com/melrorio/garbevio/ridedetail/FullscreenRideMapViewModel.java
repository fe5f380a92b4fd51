/*
 * Loads one ride by id and draws its path through MapRenderer once both the ride and the map are
 * present. The fragment calls setRideId from its arguments and markMapReady from onMapReady.
 * onReady subscribes to the ride, and onPause cancels that subscription. Whichever of setRide and
 * markMapReady runs second does the drawing: setRide draws only when mapReady is set, while
 * markMapReady always renders, falling back to country bounds when there is no usable ride.
 */
package com.melrorio.garbevio.ridedetail;

import timber.log.Timber;

import androidx.databinding.ObservableBoolean;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.j.g.ride.Ride;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.map.MapRenderer;
import com.melrorio.garbevio.realtime.RideService;
import com.melrorio.garbevio.settings.UserSettings;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class FullscreenRideMapViewModel extends BaseViewModel {

    /**
     * Written by the fragment in setupViewModels and read by it to choose which map view gets each
     * lifecycle call.
     */
    public final ObservableBoolean isHuaweiMap = new ObservableBoolean(false);

    private final MapRenderer routeRenderer;

    private final RideService rideRepository;

    private Ride ride;
    private Subscription rideSubscription;

    private Long rideId;
    private boolean mapReady;

    public FullscreenRideMapViewModel(ActionHandler navigator,
                                      UserSettings settings,
                                      LocalizedStrings localization,
                                      RideService rideRepository,
                                      MapRenderer routeRenderer) {
        super(settings, navigator);
        this.routeRenderer = routeRenderer;
        this.rideRepository = rideRepository;
        mapReady = false;
        navigator.viewDriveDetailMap();
    }

    private void setRide(Ride ride) {
        this.ride = ride;
        // Before the map is ready the ride is only stored; markMapReady draws it later.
        if (mapReady) {
            renderRoute();
        }
    }

    private void renderRoute() {
        // Example: with path [a,b], b is the finish marker and drawRoutes gets internal [a,b] and
        // no external path. With path [p0..p4] and start location s, s is the start marker, p4 the
        // finish, internal is [s,p0] and external is the whole path.
        if (ride != null && ride.getPath() != null && !ride.getPath().isEmpty()) {
            boolean twoPoints = ride.getPath().size() == 2;
            List<LocationPoint> externalPath = twoPoints ? null : ride.getPath();
            List<LocationPoint> internalPath = twoPoints ? Arrays.asList(ride.getPath().get(0), ride.getPath().get(1)) : null;
            routeRenderer.clear();
            LocationPoint startLocation = ride.getStartLocation();
            if (startLocation != null) {
                // The path is non-empty at this point, so only twoPoints decides: a two-point path
                // keeps its pair, and any other length links the start location to the first path
                // point.
                internalPath = twoPoints || ride.getPath().size() <= 0 ? internalPath : Arrays.asList(startLocation, ride.getPath().get(0));
                boolean flat = false;
                boolean useVectorImage = true;
                routeRenderer.showMarker(startLocation, R.drawable.pointer_start, false, flat, useVectorImage);
            } else {
                boolean flat = false;
                boolean useVectorImage = true;
                // With no start location the first path point gets the start marker. For a
                // one-point path, the start and finish markers sit on the same point.
                routeRenderer.showMarker(ride.getPath().get(0),  R.drawable.pointer_start, false, flat, useVectorImage);
            }

            routeRenderer.showMarker(ride.getPath().get(ride.getPath().size() - 1),  R.drawable.pointer_finish, false, false, true);
            routeRenderer.drawRoutes(internalPath, externalPath, false);
        } else {
            // Used when there is no ride, no path or an empty path, including the markMapReady
            // call that runs before the ride loads.
            routeRenderer.zoomToArea(MapRenderer.countryBounds);
        }
    }

    public void onRideLoadError(Throwable throwable) {
        Timber.e(throwable, "Loading RideDetail failed.");
    }

    public void markMapReady() {
        mapReady = true;
        renderRoute();
    }

    public void setRideId(Long rideId) {
        this.rideId = rideId;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (rideSubscription != null && ! rideSubscription.isUnsubscribed()) {
            // The field is set to null so the next onReady starts a fresh subscription.
            rideSubscription.unsubscribe();
            rideSubscription = null;
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        // Each emission replaces the stored ride and redraws it if the map is ready. Errors are
        // only logged.
        rideSubscription = rideRepository.getRideById(rideId).subscribe(ride -> setRide(ride), this::onRideLoadError);
    }
}
