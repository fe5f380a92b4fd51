/*
 * Shows one ride's route on a full-screen map that is backed by either a Google Maps view or a
 * Huawei map view. setupViewModels picks the view once, from MapUtils.isHuaweiOnly, and stores the
 * choice in the view model's isHuaweiMap flag. Every later lifecycle call reads that flag, so
 * getMapAsync, onCreate, onResume, onPause and onDestroy reach the same single view. When the map
 * arrives, the matching onMapReady wraps it in a DualMap, sets its controls and calls
 * markMapReady, which lets the view model draw the route. While resumed, the fragment is the
 * navigator's navigation listener, so it can hide both views before leaving.
 */
package com.melrorio.garbevio.ridedetail;

import timber.log.Timber;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.ToolbarConfigProvider;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.navigation.NavigationListener;
import com.melrorio.garbevio.common.util.MapUtils;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.MapLayoutBinding;

/**
 * Implements both map-ready interfaces, so the same instance can be passed to either view's
 * getMapAsync.
 */
public class FullscreenRideMapFragment extends BaseFragment implements com.google.android.gms.maps.OnMapReadyCallback, OnMapReadyCallback, ToolbarConfigProvider, NavigationListener {

   protected FullscreenRideMapViewModel viewModel;

   /**
    * Holds the native map that became ready, with the other slot null. It stays null until an
    * onMapReady runs, and getToolbarConfig hands out this same object.
    */
   private MapUtils.DualMap mapHolder;

   /**
    * Both getters cast the base fragment's binding to MapLayoutBinding, which holds both map
    * views.
    */
   private com.google.android.gms.maps.MapView getMapView() {
      return ((MapLayoutBinding) binding).googleMap;
   }

   private com.huawei.hms.maps.MapView getHuaweiMapView() {
      return ((MapLayoutBinding) binding).huaweiMap;
   }

   public static FullscreenRideMapFragment newInstance() {
      return new FullscreenRideMapFragment();
   }

   @Override
   public void onBeforeNavigate() {
      // Before any map is ready nothing changes. After that, both views are hidden, not only the
      // active one, and onResume shows the chosen one again.
      if (mapHolder != null) {
         getMapView().setVisibility(View.GONE);
         getHuaweiMapView().setVisibility(View.GONE);
      }
   }

   @Override
   public MapUtils.DualMap getToolbarConfig() {
      return mapHolder;
   }

   @Override
   @SuppressLint("MissingPermission")
   public void onMapReady(GoogleMap nativeGoogleMap) {
      if (nativeGoogleMap != null) {
         // Only the Google slot is filled; a DualMap never carries both maps here.
         mapHolder = new MapUtils.DualMap(nativeGoogleMap, null);

         // Zoom buttons, the my-location button and layer, and the map toolbar are turned off,
         // while all touch gestures stay on, so panning and zooming happen by hand.
         nativeGoogleMap.getUiSettings().setZoomControlsEnabled(false);
         nativeGoogleMap.getUiSettings().setMyLocationButtonEnabled(false);
         nativeGoogleMap.setMyLocationEnabled(false);
         nativeGoogleMap.getUiSettings().setMapToolbarEnabled(false);
         nativeGoogleMap.getUiSettings().setAllGesturesEnabled(true);
         // Runs after the map is set up. If the ride has already arrived, the view model draws the
         // route now; if not, it zooms to country bounds.
         viewModel.markMapReady();
      }
   }

   @Override
   protected void handleExtras() {
      super.handleExtras();

      // Bundle.getLong returns 0 for a missing "ride_id" key, and that 0 is then passed on as the
      // ride id.
      long rideId = getArguments().getLong("ride_id");
      viewModel.setRideId(rideId);
   }

   @Override
   protected void injectMembers(AppInjector injector) {
      injector.inject(this);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      // Only the view that setupViewModels created is destroyed, as onResume resumes only that one.
      if (!viewModel.isHuaweiMap.get()) {
         getMapView().onDestroy();
      } else {
         getHuaweiMapView().onDestroy();
      }
   }

   @Override
   public void onMapReady(HuaweiMap nativeMap) {
      if (nativeMap != null) {
         mapHolder = new MapUtils.DualMap(null, nativeMap);

         nativeMap.getUiSettings().setZoomControlsEnabled(false);
         nativeMap.getUiSettings().setMyLocationButtonEnabled(false);

         nativeMap.setMyLocationEnabled(false);
         nativeMap.getUiSettings().setMapToolbarEnabled(false);
         nativeMap.getUiSettings().setAllGesturesEnabled(true);

         viewModel.markMapReady();
      }
   }

   @Override
   public void onPause() {
      super.onPause();

      // Undoes the listener registration made in onResume.
      navigator.clearNavigationListener();
      if (!viewModel.isHuaweiMap.get()) {
         getMapView().onPause();
      } else {
         getHuaweiMapView().onPause();
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      navigator.setNavigationListener(this);

      // The unused view is set to GONE, so only one map takes up the layout.
      if (!viewModel.isHuaweiMap.get()) {
         getMapView().setVisibility(View.VISIBLE);
         getMapView().onResume();
         getHuaweiMapView().setVisibility(View.GONE);
      } else {
         getHuaweiMapView().setVisibility(View.VISIBLE);
         getHuaweiMapView().onResume();
         getMapView().setVisibility(View.GONE);
      }
   }

   @Override
   protected void setupViewModels(Bundle savedInstanceState) {

      final Context context = getContext();

      if (context != null) {
         // With no context the flag keeps its current value, which is false by default, so the
         // Google view is used.
         viewModel.isHuaweiMap.set(MapUtils.isHuaweiOnly(context));
      }

      // Any exception during map setup is only logged. In that case onMapReady never fires, and
      // the route is never drawn.
      try {
         if (!viewModel.isHuaweiMap.get()) {
            // The fragment is registered as the callback before the view's onCreate receives the
            // saved state.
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
      return 17;
   }

   @Override
   protected int getLayoutResource() {
      return R.layout.fragment_fullscreen_ride_map;
   }
}
