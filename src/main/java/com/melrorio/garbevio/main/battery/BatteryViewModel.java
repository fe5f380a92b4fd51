/*
 * Turns battery readings from CarDataSource into bindable state for the battery screen. onReady
 * opens two subscriptions, voltage and status, in a new CompositeSubscription. Each voltage value
 * is stored in batteryModel and converted by BatteryUtils into percent and range, and their
 * setters notify bound views. onPause unsubscribes that composite, so updates arrive only between
 * onReady and onPause, and errors from either stream are only logged.
 */
package com.melrorio.garbevio.main.battery;

import timber.log.Timber;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;

import app.util.BatteryUtils;

import rx.subscriptions.CompositeSubscription;

public class BatteryViewModel extends BaseViewModel {
  private final VehicleState batteryModel = new VehicleState();
  private final LocalizedStrings localization;
  private final CarDataSource navigator;
  private final NetworkStatus connectionState;
  private final MessageNotifier messageHandler;
  /**
   * A fresh composite is made on each subscribe call, because an unsubscribed
   * CompositeSubscription unsubscribes anything added to it later; the field is null until the
   * first onReady.
   */
  private CompositeSubscription subscription;
  private double range;
  private int percent;

  public BatteryViewModel(ActionHandler actionHandler,
      UserSettings userSettings, LocalizedStrings localization,
      CarDataSource navigator, NetworkStatus connectionState,
      MessageNotifier messageHandler
  ) {
    super(userSettings, actionHandler);
    this.localization = localization;
    this.navigator = navigator;
    this.connectionState = connectionState;
    this.messageHandler = messageHandler;
    actionHandler.viewBatteryDetail();
  }

  private void subscribe() {
    subscription = new CompositeSubscription();

    subscription.add(navigator.getBatteryVoltage()
        .subscribe(this::onBatteryUpdated, this::onLoadError));

    subscription.add(navigator.getBatteryStatus()
        .subscribe(batteryModel::setBatteryStatus, this::onLoadError));
  }

  private void onLoadError(Throwable throwable) {
    Timber.e(throwable, "Error loading data");
  }

  /**
   * Percent and range are both computed from the same reading that is stored in batteryModel, so
   * all three values stay in step.
   */
  private void onBatteryUpdated(Double voltage) {
    batteryModel.setBatteryLevel(voltage);
    setPercent(BatteryUtils.voltageToLevel(voltage));
    setRange(BatteryUtils.voltageToCharge(voltage));
  }

  public LocalizedStrings getLocalization() {
    return localization;
  }

  public double getRange() {
    return range;
  }

  public int getPercent() {
    return percent;
  }

  public VehicleState getBatteryModel() {
    return batteryModel;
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

    subscribe();

    // The connectivity check runs after subscribe, so the streams are opened even while offline
    // and the message is only a notice.
    if (!connectionState.isConnected()) {
      messageHandler.showMessage(localization.getNoInternetConnectionMessage());
    }
  }

  public void setRange(double range) {
    this.range = range;
    notifyPropertyChanged(26);
  }

  public void setPercent(int percent) {
    this.percent = percent;
    notifyPropertyChanged(27);
  }
}
