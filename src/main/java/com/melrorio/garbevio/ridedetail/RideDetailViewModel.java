/*
 * Backs the ride detail screen through data binding. It loads the ride, either by id or as the
 * current ride when no id is set, along with the car's fuel info and the timeline entries between
 * the ride's start and end dates. loadRide, called from onReady, starts the ride and fuel
 * subscriptions. onRideLoaded copies each ride into the fixed ride object, starts the timeline
 * subscription, and draws the route if the map is already ready; otherwise the fragment's call to
 * onMapReady draws it later. The commands and row listener turn taps into navigation and tracker
 * calls. onPause cancels only the timeline subscription, while onDestroy cancels all three.
 */
package com.melrorio.garbevio.ridedetail;

import timber.log.Timber;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.model.MapBound;
import com.melrorio.garbevio.model.RouteSummary;
import com.melrorio.garbevio.model.TimelineEntry;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.j.g.ride.Ride;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.main.history.HistoryDataProvider;
import com.melrorio.garbevio.main.history.ItemClickListener;
import com.melrorio.garbevio.map.MapRenderer;
import com.melrorio.garbevio.realtime.RideService;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarInfoSource;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class RideDetailViewModel extends BaseViewModel {

   /**
    * Runs stopRide, which opens the ride detail for this ride's id. The fragment fires it on every
    * map or marker tap.
    */
   private final ActionState stopCommand;

   /**
    * Runs startRide, which opens openRideFragment33 with the ride id.
    */
   private final ActionState startCommand;

   /**
    * The timeline entries shown in the list. Each timeline emission clears and refills the list.
    */
   private final ObservableList<TimelineEntry> items;

   /**
    * The object is never replaced, because loaded data is copied into it. getRide therefore always
    * returns the same instance, and the ride != null checks always pass.
    */
   private final Ride ride = new Ride();

   private Subscription rideSubscription;

   private Subscription itemsSubscription;

   private Subscription segmentsSubscription;

   /**
    * Starts as true, so the screen shows as loading until the first ride or error arrives.
    */
   private boolean loading = true;

   private final ItemClickListener rowClickListener = new ItemClickListener() {
      @Override
      public void onItemClick(int position) {
         // Position -1 is ignored. Any other position reaches the tracker call, even when the
         // entry has no primary item to open.
         if (position == -1) return;

         final TimelineEntry clickedItem = items.get(position);
         if (clickedItem.hasPrimary()) {
            navigator.openRefuelingDetail(clickedItem.getPrimary().getId());
         }
         getTracker().clickDriveDetailFuelDetail();
      }
   };

   private final MapRenderer routeRenderer;

   private final CarInfoSource trackRepository;

   private final HistoryDataProvider historyProvider;

   private final LocalizedStrings localization;

   private final RideService rideRepository;
   /**
    * Set from the appNavigator parameter. Inside the constructor, the name navigator refers to the
    * ActionHandler parameter instead, so the final viewDriveDetail call goes to that handler.
    */
   private final AppNavigator navigator;

   private final CarSelectionRepository rideSession;

   private Long rideId;

   private boolean mapReady;

   private String currency;

   /**
    * Written by the fragment in setupViewModels and read to route map lifecycle calls to one view.
    */
   public final ObservableBoolean usesHuaweiMap = new ObservableBoolean(false);

   public RideDetailViewModel(ActionHandler navigator,
                              UserSettings settings,
                              AppNavigator appNavigator,
                              MapRenderer routeRenderer,
                              LocalizedStrings localization,
                              RideService rideRepository,
                              CarInfoSource trackRepository,
                              HistoryDataProvider provider,
                              CarSelectionRepository rideSession) {
      super(settings, navigator);

      this.routeRenderer = routeRenderer;
      this.localization = localization;
      this.rideRepository = rideRepository;

      this.trackRepository = trackRepository;
      this.items = new ObservableArrayList<>();
      this.historyProvider = provider;
      this.rideSession = rideSession;

      // the close command is created but never exposed
      new ActionState(
            this::releaseResources
      );

      stopCommand = new ActionState(
            this::stopRide
      );

      startCommand = new ActionState(
            this::startRide
      );
      this.navigator = appNavigator;

      navigator.viewDriveDetail();
   }

   private void onRideError(Throwable throwable) {
      Timber.e(throwable, "RideDetailViewModel data error");
      // Loading is cleared on every error, including errors from the fuel and timeline streams.
      setLoading(false);
      // Only a NullPointerException leaves the screen by clearing the stack. Other errors are
      // logged.
      if (throwable instanceof NullPointerException) {
         navigator.openFragment4ClearStack();
      }
   }

   private void onRideLoaded(Ride loadedRide) {
      // copyInfoFrom runs before subscribeRideData, which reads the start and end dates from the
      // shared ride object. The trip data is copied afterwards.
      ride.copyInfoFrom(loadedRide);
      subscribeRideData();
      ride.copyTripFrom(loadedRide);

      if (mapReady) {
         // Draws from the freshly loaded ride rather than the copy. Before the map is ready, the
         // copy is drawn later by onMapReady or onReady.
         drawRoute(loadedRide);
      }

      // notifyChange refreshes every bound property, so the copied ride fields appear at once.
      notifyChange();
      setLoading(false);
   }

   private void startRide() {
      // ride is never null, so only a missing id reaches the error log. The tracker is called
      // either way.
      if (ride != null && ride.getId() != null) {
         navigator.openRideFragment33(ride.getId());
      } else {
         Timber.e("THIS SHOULD NOT HAPPEN - ride.getId returns null!!!!");
      }
      getTracker().clickDriveDetailEdit();
   }

   private void stopRide() {
      if (ride != null && ride.getId() != null) {
         navigator.openRideDetail(ride.getId());
      } else {
         Timber.e("THIS SHOULD NOT HAPPEN - ride.getId returns null!!!!");
      }
      getTracker().clickDriveDetailMapDetail();
   }

   private void subscribeRideData() {
      // The old entries are cleared and the previous timeline subscription is cancelled, so each
      // ride emission leaves at most one live timeline stream writing to items.
      items.clear();

      unsubscribeRide();

      // The query uses the active car id from rideSession together with the ride's own start and
      // end dates.
      itemsSubscription = historyProvider
            .getRidesBetween(rideSession.getActiveCarId(), ride.getStartDate(), ride.getEndDate())
            .subscribe(summary -> onRideItemsLoaded(summary), error -> onRideError(error));
   }

   private void releaseResources() {
      navigator.close();
   }

   private void showRideState(MapBound box) {
      routeRenderer.zoomToArea(box);
   }

   private void drawRoute(Ride loadedRide) {
      // Uses the same rules as the full-screen map. Example: a two-point path [a,b] draws internal
      // [a,b] with no external path. A longer path with start location s draws internal [s, first
      // point] and the whole path as external.
      if (loadedRide != null && loadedRide.getPath() != null && !loadedRide.getPath().isEmpty()) {
         boolean twoPoints = loadedRide.getPath().size() == 2;
         List<LocationPoint> externalPath = twoPoints ? null : loadedRide.getPath();
         List<LocationPoint> internalPath = twoPoints ? Arrays.asList(loadedRide.getPath().get(0), loadedRide.getPath().get(1)) : null;
         routeRenderer.clear();
         LocationPoint startLocation = loadedRide.getStartLocation();
         if (startLocation != null) {
            // The path is non-empty here, so twoPoints alone decides whether the start location
            // replaces the internal pair.
            internalPath = twoPoints || loadedRide.getPath().size() <= 0 ? internalPath : Arrays.asList(startLocation, loadedRide.getPath().get(0));
            boolean flat = false;
            boolean useVectorImage = true;
            routeRenderer.showMarker(startLocation, R.drawable.pointer_start, false, flat, useVectorImage);
         } else {
            boolean flat = false;
            boolean useVectorImage = true;
            routeRenderer.showMarker(loadedRide.getPath().get(0),  R.drawable.pointer_start, false, flat, useVectorImage);
         }

         routeRenderer.showMarker(loadedRide.getPath().get(loadedRide.getPath().size() - 1),  R.drawable.pointer_finish, false, false, true);
         routeRenderer.drawRoutes(internalPath, externalPath, false);
      } else {
         // With no path, the map zooms to country bounds.
         routeRenderer.zoomToArea(MapRenderer.countryBounds);
      }
   }

   /**
    * Cancels only the timeline subscription and leaves the field set; the ride and fuel
    * subscriptions are handled separately.
    */
   private void unsubscribeRide() {
      if (itemsSubscription != null && !itemsSubscription.isUnsubscribed()) {
         itemsSubscription.unsubscribe();
      }
   }

   private void onSegmentsLoaded(List<FuelInfo> refuelStats) {

      // An empty list leaves bindings untouched. A non-empty one keeps the first entry's currency and
      // notifies property 76, which the cost tiles read.
      if (refuelStats.size() > 0) {
         final FuelInfo refuelStat = refuelStats.get(0);
         currency = refuelStat.getCurrency();
         notifyPropertyChanged(76);
      }
   }

   private void onRideItemsLoaded(RouteSummary timeline) {
      items.clear();
      // The whole list is replaced with the summary's points for each emission.
      items.addAll(timeline.getPoints());
   }

   void onMapReady() {
      mapReady = true;
      // Either branch leads to a country-bounds zoom when there is no path, because drawRoute also
      // falls back to it.
      if (ride != null && ride.getPath() != null && !ride.getPath().isEmpty()) {
         drawRoute(ride);
      } else {
         showRideState(MapRenderer.countryBounds);
      }
   }

   public void setLoading(boolean loading) {
      this.loading = loading;
      // Binding property 39 is notified on every call, even when the value did not change.
      notifyPropertyChanged(39);
   }

   public void setRideId(Long rideId) {
      this.rideId = rideId;
   }

   public void loadRide() {
      setLoading(true);
      // Any earlier ride and fuel subscriptions are cancelled first, so calling loadRide again
      // does not leave duplicate streams.
      if (rideSubscription != null && !rideSubscription.isUnsubscribed()) {
         rideSubscription.unsubscribe();
      }

      if (segmentsSubscription != null && !segmentsSubscription.isUnsubscribed()) {
         segmentsSubscription.unsubscribe();
      }

      // A null id, possible only if setRideId was never called or was given null, loads the
      // current ride instead.
      if (rideId != null) {
         rideSubscription = rideRepository
               .getRideById(rideId)
               .subscribe(loaded -> onRideLoaded(loaded), error -> onRideError(error));
      } else {
         rideSubscription = rideRepository
               .getCurrentRide()
               .subscribe(loaded -> onRideLoaded(loaded), error -> onRideError(error));
      }

      // Fuel info errors also go through onRideError, so a NullPointerException there also clears
      // the navigation stack.
      segmentsSubscription = trackRepository
            .getFuelInfo()
            .subscribe(refuelStats -> onSegmentsLoaded(refuelStats), error -> onRideError(error));
   }

   public LocalizedStrings getLocalization() {
      return localization;
   }

   public String getRideTitle() {
      return rideSession.getActiveCarVin();
   }

   public ActionState getStartCommand() {
      return startCommand;
   }

   public ItemClickListener getRowClickListener() {
      return rowClickListener;
   }

   public ActionState getStopCommand() {
      return stopCommand;
   }

   public ObservableList<TimelineEntry> getItems() {
      return items;
   }

   public Ride getRide() {
      return ride;
   }

   /**
    * The currency of the car's fuel info, in which the ride's cost is shown; null until it loads.
    */
   public String getCurrency() {
      return currency;
   }

   public boolean isLoading() {
      return loading;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();

      // All three subscriptions are cancelled here. The timeline one is cancelled through
      // unsubscribeRide.
      if (rideSubscription != null && !rideSubscription.isUnsubscribed()) {
         rideSubscription.unsubscribe();
      }

      if (segmentsSubscription != null && !segmentsSubscription.isUnsubscribed()) {
         segmentsSubscription.unsubscribe();
      }

      unsubscribeRide();
   }

   @Override
   public void onPause() {
      super.onPause();

      // Only the timeline stream stops on pause. The ride and fuel subscriptions keep running
      // until onDestroy or the next loadRide.
      unsubscribeRide();
   }

   @Override
   public void onReady() {
      super.onReady();

      // A path already copied in from an earlier load is drawn at once, whether or not the map is
      // ready, before the reload starts.
      if (ride != null) {
         if (ride.getPath() != null && !ride.getPath().isEmpty()) {
            drawRoute(ride);
         }
      }
      // Reloads on every onReady, which restarts the ride and fuel streams and, through
      // onRideLoaded, the timeline stream cancelled in onPause.
      loadRide();
   }
}
