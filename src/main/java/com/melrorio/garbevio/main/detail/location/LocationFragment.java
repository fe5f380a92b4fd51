/*
 * Shows the car location on a map and also acts as the device location provider for its view
 * model. setupViewModels binds the view model and uses the huaweiOnly flag to create either the
 * Google or the Huawei map view, then asks that view for its map asynchronously. Whichever
 * onMapReady runs wraps the map in a DualMap and notifies the view model. The same flag decides
 * which view gets the pause, resume and destroy calls. onResume attaches this fragment as the
 * provider, so getLocationUpdates starts fused location requests that feed a shared subject until
 * onDestroy stops them.
 */
package com.melrorio.garbevio.main.detail.location;

import timber.log.Timber;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.ToolbarConfigProvider;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.navigation.NavigationListener;
import com.melrorio.garbevio.common.util.MapUtils;
import com.melrorio.garbevio.common.util.ModelMapper;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.databinding.LocationBinding;

import rx.Observable;

/**
 * A simple {@link BaseFragment} subclass, which provides user with information about the
 * current car location.
 */
public class LocationFragment extends BaseFragment
        implements com.google.android.gms.maps.OnMapReadyCallback, OnMapReadyCallback,
        ILocationProvider, ToolbarConfigProvider,
        NavigationListener {

    /**
     * Set in onAttach. While it is null, getLocationUpdates still returns a stream, but that
     * stream never emits.
     */
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationCallback locationCallback;
    /**
     * Null means no request has been started. It is cleared in onDestroy so that the next
     * getLocationUpdates call builds a new subject and callback, and a BehaviorSubject replays the
     * latest point to each new subscriber.
     */
    private rx.subjects.BehaviorSubject<LocationPoint> currentLocation;
    /**
     * Stays null until a map is ready, and then holds only the side that loaded.
     */
    private MapUtils.DualMap map;

    protected LocationViewModel viewModel;

    /**
     * Creates a new instance of the location fragment.
     *
     * @return a new fragment.
     */
    public static BaseFragment newInstance() {
        return new LocationFragment();
    }

    /**
     * Casts the shared binding, so it throws if the binding is missing or of another type; every
     * caller wraps it in a try and logs the failure.
     */
    private MapView getMapView() throws Exception {
        return ((LocationBinding) binding).mapView;
    }

    private com.huawei.hms.maps.MapView getHuaweiMapView() throws Exception {
        return ((LocationBinding) binding).huaweiMapView;
    }

    @Override
    public void onBeforeNavigate() {
        try {
            // Both views are hidden only after a map has loaded; before that, navigation leaves
            // the views untouched.
            if (map != null) {
                getMapView().setVisibility(View.INVISIBLE);
                getHuaweiMapView().setVisibility(View.INVISIBLE);
            }
        }
        catch (Exception e) {
            Timber.e(e, "Failed to load map");
        }
    }

    @Override
    public MapUtils.DualMap getToolbarConfig() {
        // Returns null until one of the onMapReady callbacks has run.
        return map;
    }

    @Override
    public String getTitle() {
        return localization.getMapTitle();
    }

    @Override
    @SuppressLint("MissingPermission")
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            // Only the Google side is filled; the Huawei side stays null.
            map = new MapUtils.DualMap(googleMap, null);
            // Customizing Map
            googleMap.getUiSettings().setZoomControlsEnabled(false);
            googleMap.getUiSettings().setAllGesturesEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // The built-in location layer is off because the view model draws the device position
            // as its own marker from getLocationUpdates.
            googleMap.setMyLocationEnabled(false);
            // Sets the view model's map-ready flag and redraws any known car and device markers.
            viewModel.onMapReady();
        }
    }

    @Override
    protected void injectMembers(AppInjector injector) {
        injector.inject(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_location;
    }

    @Override
    @SuppressLint("MissingPermission")
    public Observable<LocationPoint> getLocationUpdates() {
        // Later calls reuse the existing subject and do not register a second request;
        // distinctUntilChanged drops a point that equals the one just before it.
        if (currentLocation != null) {
            return currentLocation.distinctUntilChanged();
        }
        currentLocation = rx.subjects.BehaviorSubject.create();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                // Skips results that arrive after onDestroy has cleared the subject.
                if (currentLocation != null && locationResult != null) {
                    currentLocation.onNext(
                            ModelMapper.fromAndroidLocation(locationResult.getLastLocation()));
                }
            }
        };

        // Create the location request to start receiving updates
        LocationRequest mLocationRequest = LocationRequest.create();
        // Updates come only after moving at least 1 metre. They normally arrive every 10,000 ms
        // and never faster than every 1,000 ms.
        mLocationRequest.setSmallestDisplacement(1.0F);
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(1000L);
        mLocationRequest.setPriority(100);

        // Without a client, the returned stream never emits.
        if (fusedLocationProviderClient != null)
            fusedLocationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, null);

        return currentLocation.distinctUntilChanged();
    }

    @Override
    protected int getFragmentType() {
        return 2;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched at attach time so the client exists before onResume triggers getLocationUpdates.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Destroys only the view that setupViewModels created, chosen by the same flag.
            if (!viewModel.huaweiOnly.get()) {
                getMapView().onDestroy();
            } else {
                getHuaweiMapView().onDestroy();
            }
            // This is last in the shared try, so it runs only if the map view was destroyed
            // without an exception.
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        }
        catch (Exception e) {
            Timber.e(e, "Failed to clean location resources");
        }
        // Runs outside the try, so the subject is dropped even when cleanup threw.
        currentLocation = null;
    }

    @Override
    public void onMapReady(HuaweiMap hMap) {
        if (hMap != null) {
            // Only the Huawei side is filled; the Google side stays null.
            map = new MapUtils.DualMap(null, hMap);
            // Customizing Map
            hMap.getUiSettings().setZoomControlsEnabled(false);
            hMap.getUiSettings().setAllGesturesEnabled(true);
            hMap.getUiSettings().setMapToolbarEnabled(false);
            hMap.getUiSettings().setMyLocationButtonEnabled(false);
            hMap.setMyLocationEnabled(false);

            viewModel.onMapReady();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the setNavigationListener call in onResume, so navigation callbacks reach
        // this fragment only while it is resumed.
        navigator.clearNavigationListener();
        try {
            if (!viewModel.huaweiOnly.get()) {
                getMapView().onPause();
            } else {
                getHuaweiMapView().onPause();
            }
        }
        catch (Exception e) {
            Timber.e(e, "Failed to load map");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        navigator.setNavigationListener(this);
        try {
            // Only the view that was created is made visible and resumed.
            if (!viewModel.huaweiOnly.get()) {
                getMapView().setVisibility(View.VISIBLE);
                getMapView().onResume();
            } else {
                getHuaweiMapView().setVisibility(View.VISIBLE);
                getHuaweiMapView().onResume();
            }
        }
        catch (Exception e) {
            Timber.e(e, "Failed to load map");
        }
        // Runs after the map view is resumed. The view model subscribes to updates only when it
        // has no live route subscription, so repeated resumes do not stack subscriptions.
        viewModel.attachLocationProvider(this);
    }

    @Override
    protected void setupViewModels(Bundle savedInstanceState) {
        ((LocationBinding) binding).setLocation(viewModel);

        Context context = this.getContext();
        // With no context the flag keeps its earlier value, which starts as false, so the Google
        // view is used.
        if (context != null) {
            viewModel.huaweiOnly.set(MapUtils.isHuaweiOnly(context));
        }

        try {
            if (!viewModel.huaweiOnly.get()) {
                // Registers this fragment as the callback, so the matching onMapReady overload
                // runs once the map is loaded.
                getMapView().getMapAsync(this);
                getMapView().onCreate(savedInstanceState);
            }
            else {
                getHuaweiMapView().getMapAsync(this);
                getHuaweiMapView().onCreate(savedInstanceState);
            }
        } catch (Exception e) {
            Timber.e(e, "Failed to load map");
        }
    }

}
