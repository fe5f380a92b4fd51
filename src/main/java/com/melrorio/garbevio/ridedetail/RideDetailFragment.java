/*
 * The ride detail screen. It holds a small map that cannot be panned or zoomed, backed by a Google
 * or Huawei view chosen through the view model's usesHuaweiMap flag, just as in
 * FullscreenRideMapFragment. setupViewModels binds the view model to the CarLocationBinding
 * layout, picks the map view and starts it. The other lifecycle methods forward to that same view,
 * and every map-view access is wrapped in a try that logs failures. Once the map is ready, any tap
 * on the map or on a marker runs the view model's stop command, and viewModel.onMapReady draws the
 * route.
 */
package com.melrorio.garbevio.ridedetail;

import timber.log.Timber;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.huawei.hms.maps.model.Marker;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.ToolbarConfigProvider;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.navigation.NavigationListener;
import com.melrorio.garbevio.common.util.MapUtils;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.CarLocationBinding;

@SuppressWarnings("Duplicates")
public class RideDetailFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback, OnMapReadyCallback, ToolbarConfigProvider, NavigationListener {
   protected RideDetailViewModel viewModel;

   private MapUtils.DualMap mapHolder;

   /**
    * Both getters are declared to throw Exception, which is why every caller wraps them in a try.
    */
   private com.google.android.gms.maps.MapView getMapView() throws Exception {
      return ((CarLocationBinding) binding).mapView;
   }

   private com.huawei.hms.maps.MapView getHuaweiMapView() throws Exception {
      return ((CarLocationBinding) binding).huaweiMapView;
   }

   private void onGoogleMapClicked(LatLng latLng) {
      // Map and marker taps on either platform all lead to the same stop command.
      viewModel.getStopCommand().performClick();
   }

   private boolean onGoogleMarkerClicked(com.google.android.gms.maps.model.Marker m) {
      viewModel.getStopCommand().performClick();
      // Returning true marks the marker click as handled, so the map's default marker behaviour
      // does not run.
      return true;
   }

   private void onHuaweiMapClicked(com.huawei.hms.maps.model.LatLng latLng) {
      viewModel.getStopCommand().performClick();
   }

   private boolean onHuaweiMarkerClicked(Marker m) {
      viewModel.getStopCommand().performClick();
      return true;
   }

   public static RideDetailFragment newInstance() {
      return new RideDetailFragment();
   }

   @Override
   public void onBeforeNavigate() {
      try {
         if (mapHolder != null) {
            // A visible view becomes INVISIBLE and keeps its layout space; a view in any other
            // state becomes GONE. Example: the resumed Google view turns INVISIBLE, while the
            // Huawei view, never made visible, turns GONE.
            getMapView().setVisibility(getMapView().getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
            getHuaweiMapView().setVisibility(getHuaweiMapView().getVisibility() == View.VISIBLE ? View.INVISIBLE : View.GONE);
         }
      } catch (Exception e) {
         Timber.e(e, "Failed to load map");
      }
   }

   @Override
   public MapUtils.DualMap getToolbarConfig() {
      return mapHolder;
   }

   @Override
   public String getTitle() {
      return localization.getTripDetailTitle();
   }

   @Override
   @SuppressLint("MissingPermission")
   public void onMapReady(GoogleMap nativeGoogleMap) {
      // Gestures are turned off and zoom controls end up disabled, so the map only reacts to taps,
      // which the click listeners send on.
      if (nativeGoogleMap != null) {
         mapHolder = new MapUtils.DualMap(nativeGoogleMap, null);

         nativeGoogleMap.getUiSettings().setZoomControlsEnabled(true);
         nativeGoogleMap.setMyLocationEnabled(false);
         nativeGoogleMap.getUiSettings().setAllGesturesEnabled(false);
         nativeGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
         nativeGoogleMap.getUiSettings().setZoomControlsEnabled(false);
         nativeGoogleMap.setOnMapClickListener(latLng -> onGoogleMapClicked(latLng));
         nativeGoogleMap.setOnMarkerClickListener(marker -> onGoogleMarkerClicked(marker));

         // Draws the stored route if the ride has a path; otherwise it zooms to country bounds.
         viewModel.onMapReady();
      }
   }

   @Override
   protected void handleExtras() {
      super.handleExtras();

      // A missing "EXTRAS_RIDE_ID" key gives 0, and the long is boxed, so the view model never
      // receives a null id from here.
      long rideId = getArguments().getLong("EXTRAS_RIDE_ID");
      viewModel.setRideId(rideId);
   }

   @Override
   protected void injectMembers(AppInjector injector) {
      injector.inject(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      try {
         // Only the view created in setupViewModels is destroyed.
         if (!viewModel.usesHuaweiMap.get()) {
            getMapView().onDestroy();
         } else {
            getHuaweiMapView().onDestroy();
         }
      } catch (Exception e) {
         Timber.e(e, "Failed to load map");
      }
   }

   @Override
   public void onMapReady(HuaweiMap nativeMap) {
      if (nativeMap != null) {
         // The Huawei map is stored in the second DualMap slot, and the Google slot is null.
         mapHolder = new MapUtils.DualMap(null, nativeMap);

         nativeMap.getUiSettings().setZoomControlsEnabled(true);
         nativeMap.setMyLocationEnabled(false);
         nativeMap.getUiSettings().setAllGesturesEnabled(false);
         nativeMap.getUiSettings().setMyLocationButtonEnabled(false);
         nativeMap.getUiSettings().setZoomControlsEnabled(false);

         // The lambdas pass the Huawei LatLng and Marker types to their own handlers, which still
         // end at the same stop command.
         nativeMap.setOnMapClickListener(latLng -> onHuaweiMapClicked(latLng));
         nativeMap.setOnMarkerClickListener(marker -> onHuaweiMarkerClicked(marker));

         viewModel.onMapReady();
      }
   }

   @Override
   public void onPause() {
      super.onPause();

      try {
         if (!viewModel.usesHuaweiMap.get()) {
            getMapView().onPause();
         } else {
            getHuaweiMapView().onPause();
         }
      } catch (Exception e) {
         Timber.e(e, "Failed to load map");
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // Registered so that onBeforeNavigate runs before navigation leaves this screen.
      navigator.setNavigationListener(this);

      try {
         // Only the view that setupViewModels created is made visible and resumed.
         if (!viewModel.usesHuaweiMap.get()) {
            getMapView().setVisibility(View.VISIBLE);
            getMapView().onResume();
         } else {
            getHuaweiMapView().setVisibility(View.VISIBLE);
            getHuaweiMapView().onResume();
         }
      } catch (Exception e) {
         Timber.e(e, "Failed to load map");
      }
   }

   @Override
   protected void setupViewModels(Bundle savedInstanceState) {

      ((CarLocationBinding) binding).setViewModel(viewModel);

      final Context context = getContext();

      if (context != null) {
         // With no context the flag stays at its current value, false by default, so the Google
         // view is used.
         viewModel.usesHuaweiMap.set(MapUtils.isHuaweiOnly(context));
      }

      // If either call throws, the failure is logged, onMapReady never fires and no route is
      // drawn.
      try {
         if (!viewModel.usesHuaweiMap.get()) {
            getMapView().getMapAsync(this);
            getMapView().onCreate(savedInstanceState);
         } else {
            getHuaweiMapView().getMapAsync(this);
            getHuaweiMapView().onCreate(savedInstanceState);
         }
      } catch (Exception e) {
         Timber.e(e, "Failed to load map");
      }
   }

   @Override
   protected int getFragmentType() {
      return 20;
   }

   @Override
   protected int getLayoutResource() {
      return R.layout.fragment_ride_detail;
   }
}
