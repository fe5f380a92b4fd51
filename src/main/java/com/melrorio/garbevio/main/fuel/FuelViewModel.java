/*
 * Combines fuel records and live car readings into bindable state for the fuel screen. onReady
 * calls loadFuelInfo, which sets loading and opens four subscriptions in a new
 * CompositeSubscription: fuel info and car info from CarInfoSource, fuel volume and odometer from
 * CarDataSource. Results land in fuelInfo, ride and the shared fuelData object, and
 * getFuelConsumption derives a percentage from fuelData and fuelInfo. refuelCommand opens the
 * refueling detail once ride is known, and onPause unsubscribes the composite.
 */
package com.melrorio.garbevio.main.fuel;

import timber.log.Timber;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Refueling;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.j.g.fuel.FuelInfo;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarInfoSource;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class FuelViewModel extends BaseViewModel {
  private final CarInfoSource fuelDataSource;
  private final LocalizedStrings localization;
  private final CarDataSource tripRepository;
  private final NetworkStatus connectionChecker;
  private final MessageNotifier messageHandler;
  private final ActionState refuelCommand;
  private final AppNavigator navigator;
  private final VehicleState fuelData = new VehicleState();
  private CompositeSubscription subscription;
  private FuelInfo fuelInfo;
  /**
   * Loading ends only through onFuelInfoLoaded with a non-empty list or through onFuelInfoError;
   * errors from the CarDataSource streams leave it unchanged.
   */
  private boolean loading;
  private Refueling ride;

  public FuelViewModel(ActionHandler actionHandler,
      UserSettings userSettings, CarInfoSource fuelRepository,
      LocalizedStrings localization, CarDataSource tripRepository,
      AppNavigator navigator, NetworkStatus connectionChecker,
      MessageNotifier messageHandler) {
    super(userSettings, actionHandler);
    this.fuelDataSource = fuelRepository;
    this.localization = localization;
    this.tripRepository = tripRepository;
    this.navigator = navigator;
    this.connectionChecker = connectionChecker;
    this.messageHandler = messageHandler;
    refuelCommand = new ActionState(this::openRefuel);

    actionHandler.viewFuel();
  }

  private void loadFuelInfo() {
    setLoading(true);

    // A new composite is created on each load; onPause is where it is released.
    subscription = new CompositeSubscription();

    subscription.add(fuelDataSource.getFuelInfo()
        .subscribe(this::onFuelInfoLoaded, this::onFuelInfoError));

    subscription.add(fuelDataSource.getCarInfo()
        .subscribe(this::setRide, this::onFuelInfoError));

    subscription.add(tripRepository.getFuelVolume()
        .subscribe(this::onCostLoaded, this::onDataError));

    subscription.add(tripRepository.getOdometer()
        .subscribe(fuelData::setAverageSpeed, this::onDataError));
  }

  /**
   * The volume is stored through setCabinTemp, which is the value getFuelConsumption reads back
   * with getCabinTemp; the notifications refresh the views derived from it.
   */
  private void onCostLoaded(Double volume) {
    fuelData.setCabinTemp(volume);

    notifyPropertyChanged(132);
    notifyPropertyChanged(140);
    notifyPropertyChanged(60);
  }

  private void onFuelInfoError(Throwable throwable) {
    Timber.e(throwable, "Error loading fuel info");
    setLoading(false);
  }

  private void onFuelInfoLoaded(List<FuelInfo> infoList) {
    // Only the first element is used; an empty list is routed to onFuelInfoError so that loading
    // still ends.
    if (infoList.size() > 0) {
      setFuelInfo(infoList.get(0));
      setLoading(false);

      // The first element itself may be null, so copying its storage value is guarded.
      if (fuelInfo != null) {
        fuelData.setConsumption(fuelInfo.getStorage().getValue());
      }

      notifyPropertyChanged(132);
      notifyPropertyChanged(140);
      notifyPropertyChanged(60);
      notifyPropertyChanged(241);
    } else {
      onFuelInfoError(new Throwable("Fuel info list is empty!"));
    }
  }

  private void onDataError(Throwable throwable) {
    Timber.e(throwable, "Error loading data");
  }

  /**
   * Does nothing until ride has been delivered by getCarInfo.
   */
  private void openRefuel() {
    if (ride == null) {
      return;
    }
    navigator.openRefuelingDetail(ride.getRefuelingId());
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
    notifyPropertyChanged(39);
  }

  public void setFuelInfo(FuelInfo fuelInfo) {
    this.fuelInfo = fuelInfo;
    notifyPropertyChanged(125);
  }

  public void setRide(Refueling ride) {
    this.ride = ride;
    notifyPropertyChanged(159);
  }

  public LocalizedStrings getLocalization() {
    return localization;
  }

  /**
   * Returns null when either value is zero or negative, which also keeps the division off zero.
   * Example: 30 and 60 give 30 / 60 * 100 = 50.0.
   */
  public Double calculatePercentage(double obtained, double total) {
    if (obtained <= 0 || total <= 0) {
      return null;
    }

    return obtained / total * 100.0;
  }

  public FuelInfo getFuelInfo() {
    return fuelInfo;
  }

  /**
   * Returns null until fuelInfo with a consumption value and a volume reading both exist. Both
   * values go through floatValue before the division, so they are rounded to float precision
   * first.
   */
  public Double getFuelConsumption() {
    if (fuelInfo == null || fuelData.getCabinTemp() == null
        || fuelInfo.getConsumption().getValue() == null) {
      return null;
    }

    return calculatePercentage(
          fuelData.getCabinTemp().floatValue(),
          fuelInfo.getConsumption().getValue().floatValue()
        );
  }

  public Refueling getRide() {
    return ride;
  }

  public ActionState getRefuelCommand() {
    return refuelCommand;
  }

  public VehicleState getFuelData() {
    return fuelData;
  }

  public boolean isLoading() {
    return loading;
  }

  @Override
  public void onPause() {
    super.onPause();

    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  @Override
  public void onReady() {
    super.onReady();

    loadFuelInfo();

    // The check comes after the load starts, so data is still requested while offline.
    if (!connectionChecker.isConnected()) {
      messageHandler.showMessage(localization.getNoInternetConnectionMessage());
    }
  }
}
