/*
 * Drives the car-controls screen. It turns the car's capability flags and live vehicle data into a
 * list of ControlItemViewModel rows, and turns button taps into BoxApi commands. The constructor
 * builds the fixed rows and every ActionState. onReady then subscribes to boxApi capability
 * streams, which write into carState, whose change callback rebuilds the rows, and to carData
 * streams, which write into vehicleState. Each tap first rejects exclusive-only cars, may pass
 * through a confirm dialog or a PIN screen (whose answer returns through onPinRequestResult), and
 * then subscribes to a boxApi command whose errors go to handleCommandError. onPause drops every
 * subscription, and the next onReady creates new ones.
 */
package com.melrorio.garbevio.main.controls;

import timber.log.Timber;

import android.os.Handler;

import androidx.databinding.Observable;

import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.DisconnectedBluetoothOnlyCommandException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;
import cz.garbevio.communication.exception.RemoteSecurityCommandsNotAllowedException;
import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMCapabilityKey;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMParameters;
import cz.garbevio.communication.model.enums.XMRideEnabled;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ControlsViewModel extends BaseViewModel {

  private final LocalizedStrings localization;
  private final PukAuthorization puk;
  private final CarDataSource carData;
  private final BoxApi boxApi;
  private final AppNavigator navigator;
  /**
   * Live vehicle data shown by the view through getVehicleState. The carData callbacks write it,
   * and so do the lock timer methods startLockTimeout and clearLockPending.
   */
  private final VehicleState vehicleState = new VehicleState();
  /**
   * getItems returns this same list instance. refreshItems clears and refills it in place rather
   * than replacing it, and it stays empty until the first refreshItems call.
   */
  private List<ControlItemViewModel> items;
  private ActionState startEngineState;
  private ActionState warningLightsState;
  /**
   * Set to true by onReady and cleared by notifyChanged, so the busy state lasts until the first
   * vehicle-data emission arrives.
   */
  private boolean busy;
  /**
   * Stays null until the first onReady, which is why onPause checks for null. subscribeToVehicle
   * creates a new instance each time.
   */
  private CompositeSubscription subscriptions;
  /**
   * Rows built from optional capabilities, two actions per row. buildItems clears and rebuilds
   * them on every refreshItems call.
   */
  private List<ControlItemViewModel> extraItems = new ArrayList<>();
  /**
   * Capability flags filled by the hasCapability streams. Its property-changed callback is
   * registered once, in initItems.
   */
  private CarState carState = new CarState();
  /**
   * Limits the exclusive-only toast from the carState callback to once per view model. The toast
   * shown by the action methods on a tap is not limited.
   */
  private boolean toastShown = false;
  /**
   * The four fixed rows are created once in initItems and reused by every refresh, so they keep
   * their state, such as lockItem's toggle, between rebuilds.
   */
  private ControlItemViewModel lockItem;
  private ControlItemViewModel windowsItem;
  private ControlItemViewModel rearDoorsItem;
  private ControlItemViewModel chassisItem;
  /**
   * The row from addItem that is still waiting for its second action. buildItems resets it when it
   * finishes.
   */
  private ControlItemViewModel pendingItem;
  final MessageNotifier messageNotifier;
  private final NetworkStatus networkStatus;

  /**
   * Each ActionState wraps the method it runs on a tap. refreshItems sets its enabled flag from
   * connectivity, calibration and capability.
   */
  private ActionState openWindowsState;
  private ActionState closeWindowsState;
  private ActionState lockState;
  private ActionState unlockState;
  private ActionState leftRearDoorState;
  private ActionState rightRearDoorState;
  private ActionState trunkUnlockState;
  private ActionState trunkOpenState;
  private ActionState trunkReleaseState;
  private ActionState trunkOpenCloseState;
  private ActionState lowerChassisState;
  private ActionState raiseChassisState;
  private ActionState guideLightsState;
  private ActionState hornState;
  private ActionState navigatorState;
  private ActionState allowStartState;
  private ActionState boxModeState;

  public ControlsViewModel(ActionHandler actionHandler, UserSettings userSettings,
      LocalizedStrings localization, CarDataSource carData, PukAuthorization puk,
      BoxApi boxApi, AppNavigator navigator, MessageNotifier messageNotifier,
      NetworkStatus networkStatus) {
    super(userSettings, actionHandler);
    this.localization = localization;
    this.puk = puk;
    this.carData = carData;
    this.boxApi = boxApi;
    this.navigator = navigator;
    this.messageNotifier = messageNotifier;
    this.networkStatus = networkStatus;
    // This must run before anything else. subscribeToVehicle and refreshItems use lockItem and the
    // ActionStates, which initItems creates.
    initItems();
    actionHandler.viewCarControl();
  }

  private void onHornFailed(Throwable t) {
    handleCommandError(t, "Horn failed");
  }

  /**
   * Only logs the error. An RxJava stream ends after onError, so the affected flag or value keeps
   * its last setting until the next onReady subscribes again.
   */
  private void onLoadFailed(Throwable throwable) {
    Timber.e(throwable, "Error loading data");
  }

  private void onBatteryLevelChanged(Double voltage) {
    vehicleState.setBatteryLevel(voltage);
    notifyChanged();
  }

  /**
   * Each request code is the one that the matching action method passed to openPinCodeForResult.
   * For example, openWindows with the alarm on passes 1009, and a confirmed PIN then runs
   * openWindowsNow. A declined PIN drops the action with no message, although the original method
   * has already recorded its tap.
   */
  public void onPinRequestResult(boolean confirm, int requestCode) {
    if (!confirm) return;

    switch (requestCode) {
      case 1003:
        unlockDoorsNow();
        break;
      case 1009:
        openWindowsNow();
        break;
      case 1011:
        openRightRearDoorNow();
        break;
      case 1012:
        openLeftRearDoorNow();
        break;
      case 1013:
        unlockTrunkNow();
        break;
      case 1014:
        openTrunkNow();
        break;
      case 1015:
        // Code 1015 opens a dialog instead of sending a command, so allow-start needs both the PIN
        // and a dialog confirmation.
        showAllowStartDialog();
        break;
      default:
        Timber.w(
            "onPinRequestResult called with unknown (not implemented) requestCode.");
        break;
    }
  }

  /**
   * Unlike the other data callbacks, this one also pushes the new alarm value into lockItem's
   * toggle and rebuilds the rows.
   */
  private void onAlarmChanged(XMBoolean enabled) {
    vehicleState.setAlarmEnabled(enabled);
    lockItem.getToggleState().setState(vehicleState.getAlarmEnabled());
    refreshItems();
    notifyChanged();
  }

  /**
   * Every vehicle-data callback ends here, so the first emission after onReady clears the busy
   * flag.
   */
  private void notifyChanged() {
    notifyPropertyChanged(257);
    setBusy(false);
  }

  private void onDoorsChanged(XMDoors data) {
    vehicleState.setDoors(data);
    notifyChanged();
  }

  private void onWindowsChanged(XMWindows data) {
    vehicleState.setWindows(data);
    notifyChanged();
  }

  private void onLightsChanged(XMLights data) {
    vehicleState.setLights(data);
    notifyChanged();
  }

  private void onBoxModeChanged(XMBoxMode mode) {
    vehicleState.setBoxMode(mode);
    notifyChanged();
  }

  private void onDriverNameChanged(String name) {
    vehicleState.setDriverName(name);
    notifyChanged();
  }

  private void onEngineRunningChanged(XMBoolean running) {
    vehicleState.setEngineRunning(running);
    notifyChanged();
  }

  private void onRideModeChanged(XMRideEnabled rideMode) {
    vehicleState.setRideMode(rideMode);
    notifyChanged();
  }

  /**
   * The emitted value is ignored because refreshItems reads the current connection state from
   * boxApi itself. The same applies to the command-countdown and network callbacks below.
   */
  private void onConnectionChanged(UartService.ConnectionState state) {
    refreshItems();
  }

  private void onConnectedChanged(Boolean connected) {
    refreshItems();
  }

  /**
   * Ends the ten-second window that startLockTimeout opens by setting the central-locked flag.
   */
  private void clearLockPending() {
    vehicleState.setCentralLocked(XMBoolean.FALSE);
  }

  private void onAvailableChanged(Boolean available) {
    refreshItems();
  }

  /**
   * Picks the screen from the current box mode. Any value other than the two tested ones goes to
   * the third screen. The tracking event fires in every case.
   */
  private void handleBoxMode() {
    if (vehicleState.getBoxMode() == XMBoxMode.IMMOBILIZED) {
      navigator.openFragment29();
    } else if(vehicleState.getBoxMode() == XMBoxMode.SERVICE_MODE) {
      navigator.openFragment31();
    } else {
      navigator.openFragment19();
    }
    getTracker().clickCarControlSecurity();
  }

  private void onCloseWindowsFailed(Throwable throwable) {
    handleCommandError(throwable, "Close windows failed");
  }

  private void onOpenRightRearDoorFailed(Throwable t) {
    handleCommandError(t, "Open right rear door failed");
  }

  private void onUnlockTrunkFailed(Throwable t) {
    handleCommandError(t, "Unlock trunk failed");
  }

  private void onWarningLightsFailed(Throwable t) {
    handleCommandError(t, "Enable warning lights failed");
  }

  private void initItems() {
    items = new ArrayList<>();

    // Creating an ActionState only binds its handler. Whether it is enabled is decided later, by
    // refreshItems.
    startEngineState = new ActionState(this::startEngine);
    warningLightsState = new ActionState(this::triggerWarningLights);
    openWindowsState = new ActionState(this::openWindows);
    closeWindowsState = new ActionState(this::closeWindows);
    lockState = new ActionState(this::lockDoors);
    unlockState = new ActionState(this::unlockDoors);
    leftRearDoorState = new ActionState(this::openLeftRearDoor);
    rightRearDoorState = new ActionState(this::openRightRearDoor);
    trunkUnlockState = new ActionState(this::unlockTrunk);
    trunkReleaseState = new ActionState(this::releaseTrunk);
    trunkOpenState = new ActionState(this::openTrunk);
    trunkOpenCloseState = new ActionState(this::toggleTrunk);
    lowerChassisState = new ActionState(this::lowerChassis);
    raiseChassisState = new ActionState(this::raiseChassis);
    guideLightsState = new ActionState(this::guideLights);
    hornState = new ActionState(this::horn);
    // navigatorState and boxModeState are never touched by refreshItems, so connectivity and
    // capabilities never change their enabled flag.
    navigatorState = new ActionState(navigator::openFragment2ClearStack);
    boxModeState = new ActionState(this::handleBoxMode);
    allowStartState = new ActionState(this::allowStart);

    // For lockItem, unlock is the first action and lock the second, and it is the only row built
    // with icons. The other three fixed rows pair two labels with two ActionStates.
    lockItem = new ControlItemViewModel(getTracker(), getUserSettings(),
        localization.getOpenCarButton(),
        localization.getCloseCarButton(),
        localization.getLockIcon(), localization.getUnlockIcon(), UNDEFINED_TEMPERATURE,
        unlockState, lockState);
    windowsItem = new ControlItemViewModel(getTracker(), getUserSettings(),
        localization.getWindowsOpenLabel(),
        localization.getWindowsCloseLabel(), openWindowsState, closeWindowsState);
    rearDoorsItem = new ControlItemViewModel(getTracker(),getUserSettings(),
        localization.getLeftDoorLabel(),
        localization.getRightDoorLabel(), leftRearDoorState, rightRearDoorState);
    chassisItem = new ControlItemViewModel(getTracker(), getUserSettings(),
        localization.getLowerChassisLabel(),
        localization.getRaiseChassisLabel(), lowerChassisState, raiseChassisState);

    // Runs whenever carState reports a property change, so each capability update rebuilds the
    // whole row list and all enabled flags.
    carState.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        refreshItems();

        // The first time the car turns out to be exclusive-only, a toast is shown and toastShown
        // is set, so this callback never shows it again.
        if (!toastShown && carState.isExclusiveOnly()) {
          toastShown = true;
          navigator.showToast(localization.getCarControlExclusiveOnlyText());
        }
      }
    });
  }

  // Items are paired: the first call creates an item, the second fills its second action
  private void addItem(ActionState primary, String secondary) {
    // Example: if warning lights, allow start and horn are supported, the first call creates row A
    // (warning lights), the second gives A allow start as its second action, and the third creates
    // row B (horn) with no second action.
    if (pendingItem == null) {
      ControlItemViewModel item = new ControlItemViewModel(getTracker(), getUserSettings(),
          secondary, null, primary, null);
      pendingItem = item;
      extraItems.add(item);
    } else {
      pendingItem.setDescription(secondary);
      pendingItem.setSecondaryAction(primary);
      pendingItem = null;
    }
  }

  /**
   * The order of the checks decides which actions share a row. When one capability changes, every
   * later optional action shifts to a different row or half-row.
   */
  private void buildItems() {
    extraItems.clear();
    if (carState.isWarningLightsSupported()) {
      addItem(warningLightsState, localization.getWarningLightsLabel());
    }
    if (carState.isAllowStartSupported()) {
      addItem(allowStartState, localization.getAllowStartLabel());
    }
    if (carState.isTrunkUnlockSupported()) {
      addItem(trunkUnlockState, localization.getTrunkUnlockLabel());
    }
    if (carState.isTrunkOpenSupported()) {
      addItem(trunkOpenState, localization.getTrunkOpenLabel());
    }
    if (carState.isTrunkReleaseSupported()) {
      addItem(trunkReleaseState, localization.getTrunkReleaseLabel());
    }
    if (carState.isTrunkOpenCloseSupported()) {
      addItem(trunkOpenCloseState, localization.getTrunkOpenCloseLabel());
    }
    if (carState.isGuideLightsSupported()) {
      addItem(guideLightsState, localization.getGuideLightsLabel());
    }
    if (carState.isHornSupported()) {
      addItem(hornState, localization.getHornLabel());
    }
    if (carState.isStartEngineSupported()) {
      addItem(startEngineState, localization.getStartEngineLabel());
    }
    // Without this reset, an odd leftover row would still be pending at the next rebuild, and the
    // first action of that rebuild would be added to a row that is no longer in extraItems.
    pendingItem = null;
  }

  /**
   * Capability streams write only to carState, whose callback rebuilds the rows. Vehicle-data
   * streams write to vehicleState and notify the view. The connection, command-availability and
   * network streams only trigger refreshItems, and they log errors through
   * onCommandsAvailabilityFailed.
   */
  private void subscribeToVehicle() {
    subscriptions = new CompositeSubscription();

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.START_ENGINE).subscribe(carState::setStartEngineSupported,
            this::onLoadFailed));

    subscriptions.add(
        boxApi.hasCapability(XMCapabilityKey.WARNING_LIGHTS).subscribe(carState::setWarningLightsSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.WINDOWS_OPEN).subscribe(carState::setWindowsOpenSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.WINDOWS_CLOSE).subscribe(carState::setWindowsCloseSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.DOORS_LOCK).subscribe(carState::setLockSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.DOORS_UNLOCK).subscribe(carState::setUnlockSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.DOORS_LOCK_DOUBLE).subscribe(carState::setDoubleLockSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.LEFT_REAR_DOOR).subscribe(carState::setLeftRearDoorSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.RIGHT_REAR_DOOR).subscribe(carState::setRightRearDoorSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.TRUNK_UNLOCK).subscribe(carState::setTrunkUnlockSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.TRUNK_OPEN).subscribe(carState::setTrunkOpenSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.TRUNK_CLOSE).subscribe(carState::setTrunkCloseSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.TRUNK_OPEN_CLOSE).subscribe(carState::setTrunkOpenCloseSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.TRUNK_RELEASE).subscribe(carState::setTrunkReleaseSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.GUIDE_LIGHTS).subscribe(carState::setGuideLightsSupported,
            this::onLoadFailed));
    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.HORN).subscribe(carState::setHornSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.CHASSIS_HEIGHT_ADJUSTMENT).subscribe(carState::setChassisHeightAdjustmentSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.ALLOW_START).subscribe(carState::setAllowStartSupported,
            this::onLoadFailed));

    subscriptions
        .add(boxApi.hasCapability(XMCapabilityKey.NON_EXCLUSIVE).subscribe(carState::setNonExclusiveSupported,
            this::onLoadFailed));

    subscriptions
        .add(carData.getBatteryVoltage().subscribe(this::onBatteryLevelChanged, this::onLoadFailed));

    subscriptions.add(carData.getLocked()
        .subscribe(this::onAlarmChanged, this::onLoadFailed));

    subscriptions.add(carData.getDoors()
        .subscribe(this::onDoorsChanged, this::onLoadFailed));

    subscriptions.add(carData.getWindows()
        .subscribe(this::onWindowsChanged, this::onLoadFailed));

    subscriptions.add(carData.getLights()
        .subscribe(this::onLightsChanged, this::onLoadFailed));

    subscriptions.add(carData.getBoxMode()
        .subscribe(this::onBoxModeChanged, this::onLoadFailed));

    subscriptions.add(carData.getRideEnabled()
        .subscribe(this::onRideModeChanged, this::onLoadFailed));

    subscriptions.add(carData.getEngineRunning()
        .subscribe(this::onEngineRunningChanged, this::onLoadFailed));

    subscriptions.add(carData.getDriverName()
        .subscribe(this::onDriverNameChanged, this::onLoadFailed));

    // The current ride state is seeded before subscribing, so vehicleState has a value before the first
    // emission arrives.
    vehicleState.setRssi(boxApi.getRideState());
    subscriptions.add(carData.getRideState()
        .subscribe(vehicleState::setRssi, this::onLoadFailed));

    subscriptions.add(boxApi.observeConnectionState()
        .subscribe(this::onConnectionChanged, this::onCommandsAvailabilityFailed));

    subscriptions.add(boxApi.observeCommandsEnabled()
        .subscribe(this::onConnectedChanged, this::onCommandsAvailabilityFailed));

    subscriptions.add(networkStatus.observeConnectivity()
        .subscribe(this::onAvailableChanged, this::onCommandsAvailabilityFailed));

    // Brings lockItem's toggle in line with the alarm value vehicleState holds after subscribing,
    // in case getLocked has not emitted yet.
    lockItem.getToggleState().setState(vehicleState.getAlarmEnabled());
  }

  private void onCommandsAvailabilityFailed(Throwable throwable) {
    Timber.e(throwable, "Failed to update commands availability");
  }

  /**
   * Posts startLockTimeout at once when the UART link is connected, and after 5000 ms otherwise.
   * With startLockTimeout's own 10000 ms delay, a disconnected link keeps the central-locked flag
   * set from 5 s to 15 s. new Handler() binds to the calling thread's Looper, so this must run on
   * a thread that has one.
   */
  private void scheduleRefresh() {
    new Handler().postDelayed(this::startLockTimeout,
        boxApi.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED ? 0L : 5000L);
  }

  /**
   * Rows are shown when the car supports one of their actions, and they are enabled only when
   * boxApi says commands can be sent. The ActionStates are enabled separately and also depend on
   * being online.
   */
  private void refreshItems() {
    items.clear();

    boolean calibrated = boxApi.canSendCommands();

    // The lock row also appears for exclusive-only cars, so the lock and unlock taps can reach
    // their exclusive-only toast.
    if (carState.isLockSupported() || carState.isUnlockSupported() || carState.isExclusiveOnly()) {
      items.add(lockItem);
      lockItem.setEnabled(calibrated);
    }

    if (carState.isWindowsCloseSupported() || carState.isWindowsOpenSupported()) {
      items.add(windowsItem);
      windowsItem.setEnabled(calibrated);
    }
    if (carState.isLeftRearDoorSupported() || carState.isRightRearDoorSupported()) {
      items.add(rearDoorsItem);
      rearDoorsItem.setEnabled(calibrated);
    }
    if (carState.isChassisHeightAdjustmentSupported()) {
      items.add(chassisItem);
      chassisItem.setEnabled(calibrated);
    }

    // Optional rows are built after the fixed ones, so they always appear at the end of the list.
    buildItems();
    for (ControlItemViewModel e : extraItems) {
      items.add(e);
      e.setEnabled(calibrated);
    }

    // Online means either a connected UART link or a connected network. Example: link
    // disconnected, network up, commands allowed and horn supported gives an enabled hornState.
    boolean isOnline = boxApi.getConnectionState()
        == UartService.ConnectionState.STATE_CONNECTED
        || networkStatus.isConnected();
    if (!isOnline) {
      startEngineState.setEnabled(false);
      warningLightsState.setEnabled(false);
      openWindowsState.setEnabled(false);
      closeWindowsState.setEnabled(false);
      // When offline, only lock and unlock can stay enabled, and only for exclusive-only cars.
      // Tapping them then shows the exclusive-only toast instead of sending anything.
      unlockState.setEnabled(carState.isExclusiveOnly());
      lockState.setEnabled(carState.isExclusiveOnly());
      leftRearDoorState.setEnabled(false);
      rightRearDoorState.setEnabled(false);
      trunkUnlockState.setEnabled(false);
      trunkOpenState.setEnabled(false);
      trunkReleaseState.setEnabled(false);
      trunkOpenCloseState.setEnabled(false);
      lowerChassisState.setEnabled(false);
      raiseChassisState.setEnabled(false);
      guideLightsState.setEnabled(false);
      hornState.setEnabled(false);
      allowStartState.setEnabled(false);
    } else {
      startEngineState.setEnabled(calibrated && carState.isStartEngineSupported());
      warningLightsState.setEnabled(calibrated && carState.isWarningLightsSupported());
      openWindowsState.setEnabled(calibrated && carState.isWindowsOpenSupported());
      closeWindowsState.setEnabled(calibrated && carState.isWindowsCloseSupported());
      // Exclusive-only overrides calibration and capability for lock and unlock. For every other
      // action, both calibration and capability must be true.
      unlockState.setEnabled((calibrated && carState.isUnlockSupported()) || carState.isExclusiveOnly());
      lockState.setEnabled((calibrated && carState.isLockSupported()) || carState.isExclusiveOnly());
      leftRearDoorState.setEnabled(calibrated && carState.isLeftRearDoorSupported());
      rightRearDoorState.setEnabled(calibrated && carState.isRightRearDoorSupported());
      trunkUnlockState.setEnabled(calibrated && carState.isTrunkUnlockSupported());
      trunkOpenState.setEnabled(calibrated && carState.isTrunkOpenSupported());
      trunkReleaseState.setEnabled(calibrated && carState.isTrunkReleaseSupported());
      trunkOpenCloseState.setEnabled(calibrated && carState.isTrunkOpenCloseSupported());
      lowerChassisState.setEnabled(calibrated && carState.isChassisHeightAdjustmentSupported());
      raiseChassisState.setEnabled(calibrated && carState.isChassisHeightAdjustmentSupported());
      guideLightsState.setEnabled(calibrated && carState.isGuideLightsSupported());
      hornState.setEnabled(calibrated && carState.isHornSupported());
      allowStartState.setEnabled(calibrated && carState.isAllowStartSupported());
    }

    notifyPropertyChanged(10);
  }

  public void setBusy(boolean busy) {
    this.busy = busy;
    notifyPropertyChanged(39);
  }

  /**
   * Unlike the window, rear-door and trunk actions, the PIN check here does not depend on the
   * alarm state. Only the setting and puk.isAuthorized() matter. The tap is recorded whichever
   * path runs.
   */
  private void unlockDoors() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    if (getUserSettings().isRequiredPinOnUnlock() && puk.isAuthorized()) {
      navigator.openPinCodeForResult(1003);
    } else {
      unlockDoorsNow();
    }

    getTracker().clickCarControlUnlock();
  }

  /**
   * Nothing is sent until the confirm dialog's positive button is pressed. The dialog's failure
   * handler passes errors to the outer handleCommandError.
   */
  private void startEngine() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    navigator.showConfirmDialog(localization.getStartEnginePrompt(),
        localization.getStartEngineConfirmLabel(),
        localization.getStartEngineCancelLabel(), new AlertDialogFragment.IAlertDialog() {
          @Override
          public void onPositive() {

            boxApi.startEngine().subscribe(result -> {
              Timber.d("Start engine result is in: " + result);
            }, this::onStartEngineFailed);
            sendCommand(XMParameters.COMMAND_START_ENGINE);
            getTracker().clickStartEngineDialogStartEngine();
          }

          @Override
          public void onNegative() {
            getTracker().clickStartEngineDialogCancel();
          }

          @Override
          public void onCancel() {
            getTracker().clickStartEngineDialogCancel();
          }

          private void onStartEngineFailed(Throwable throwable) {
            handleCommandError(throwable, "Start engine failed");
          }
        });
    getTracker().viewStartEngineDialog();
    getTracker().clickCarControlStartEngine();
  }

  private void openTrunkCheckPin() {
    // The alarm counts as on unless it is exactly FALSE, so a value that is unknown or not yet
    // received still requires the PIN when the other two conditions hold.
    boolean alarm = vehicleState.getAlarmEnabled() != XMBoolean.FALSE;
    if (getUserSettings().isRequiredPinOnUnlock() && alarm && puk.isAuthorized()) {
      navigator.openPinCodeForResult(1014);
    } else {
      openTrunkNow();
    }
  }

  private void unlockTrunkCheckPin() {
    boolean alarm = vehicleState.getAlarmEnabled() != XMBoolean.FALSE;
    if (getUserSettings().isRequiredPinOnUnlock() && alarm && puk.isAuthorized()) {
      navigator.openPinCodeForResult(1013);
    } else {
      unlockTrunkNow();
    }
  }

  /**
   * Needs a PIN only when the setting is on, the alarm is not FALSE and puk.isAuthorized() is
   * true. Otherwise the command is sent straight away.
   */
  private void openWindows() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    boolean alarm = vehicleState.getAlarmEnabled() != XMBoolean.FALSE;
    if (getUserSettings().isRequiredPinOnUnlock() && alarm && puk.isAuthorized()) {
      navigator.openPinCodeForResult(1009);
    } else {
      openWindowsNow();
    }
    getTracker().clickCarControlOpenWindows();
  }

  /**
   * The PIN check or the command runs first. When the UART link is not connected, an extra dialog
   * with the unlock-confirmation text is shown afterwards.
   */
  private void unlockTrunk() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    getTracker().clickCarControlUnlockTrunk();
    unlockTrunkCheckPin();
    if (boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED) {
      navigator.showErrorDialog(localization.getTrunkUnlockConfirmation(),
          localization.getOkLabel());
      getTracker().viewUnlockTrunk();
    }
  }

  /**
   * A confirm dialog is shown before the PIN check only when the UART link is not connected. With
   * a connected link, the tap goes straight to openTrunkCheckPin.
   */
  private void openTrunk() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    getTracker().clickCarControlOpenTrunk();
    if (boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED) {
      navigator.showCustomDialog(localization.getTrunkOpenConfirmTitle(),
          localization.getTrunkOpenConfirmDescription(), localization.getYesLabel(),
          localization.getNoLabel(), new AlertDialogFragment.IAlertDialog() {
            @Override
            public void onPositive() {
              openTrunkCheckPin();
              getTracker().clickOpenTrunkOpenTrunk();
            }

            @Override
            public void onNegative() {
              getTracker().clickOpenTrunkCancel();
            }

            @Override
            public void onCancel() {
              getTracker().clickOpenTrunkCancel();
            }
          });
      getTracker().viewOpenTrunk();
    } else {
      openTrunkCheckPin();
    }
  }

  /**
   * Follows the same dialog pattern as openTrunk and uses the same openTrunkCheckPin, and through
   * it boxApi.openTrunk. Only the dialog texts and tracking events differ.
   */
  private void releaseTrunk() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    getTracker().clickCarControlReleaseTrunk();
    if (boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED) {
      navigator.showCustomDialog(localization.getTrunkReleaseConfirmTitle(),
          localization.getTrunkReleaseConfirmDescription(), localization.getYesLabel(),
          localization.getNoLabel(), new AlertDialogFragment.IAlertDialog() {
            @Override
            public void onPositive() {
              openTrunkCheckPin();
              getTracker().clickReleaseTrunkReleaseTrunk();
            }

            @Override
            public void onNegative() {
              getTracker().clickReleaseTrunkCancel();
            }

            @Override
            public void onCancel() {
              getTracker().clickReleaseTrunkCancel();
            }
          });
      getTracker().viewReleaseTrunk();
    } else {
      openTrunkCheckPin();
    }
  }

  private void toggleTrunk() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    getTracker().clickCarControlOpenCloseTrunk();
    // The direction comes from the last doors data. Exactly TRUE closes the trunk, and any other
    // value opens it. Closing never asks for a PIN. Opening goes through openTrunkCheckPin.
    if (vehicleState.getDoors().getTrunkOpen() == XMBoolean.TRUE) {
      if (boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED) {
        navigator.showConfirmDialog(localization.getTrunkCloseConfirmation(),
            localization.getYesLabel(),
            localization.getNoLabel(),
            new AlertDialogFragment.IAlertDialog() {
              @Override
              public void onPositive() {
                closeTrunk();
                getTracker().clickOpenCloseTrunkCloseTrunk();
              }

              @Override
              public void onNegative() {
                getTracker().clickOpenCloseTrunkCloseCancel();
              }

              @Override
              public void onCancel() {
                getTracker().clickOpenCloseTrunkCloseCancel();
              }
            });
        getTracker().viewOpenCloseTrunkClose();
      } else {
        closeTrunk();
      }
    }
    else {
      if (boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED) {
        navigator.showCustomDialog(localization.getTrunkOpenConfirmationTitle(),
            localization.getTrunkOpenConfirmationDescription(),
            localization.getYesLabel(),
            localization.getNoLabel(),
            new AlertDialogFragment.IAlertDialog() {
              @Override
              public void onPositive() {
                openTrunkCheckPin();
                getTracker().clickOpenCloseTrunkOpenOpenTrunk();
              }

              @Override
              public void onNegative() {
                getTracker().clickOpenCloseTrunkOpenCancel();
              }

              @Override
              public void onCancel() {
                getTracker().clickOpenCloseTrunkOpenCancel();
              }
            });
        getTracker().viewOpenCloseTrunkOpen();
      } else {
        openTrunkCheckPin();
      }
    }
  }

  /**
   * Shared by the direct path and by the close dialog's positive button in toggleTrunk.
   */
  private void closeTrunk() {
    boxApi.closeTrunk().subscribe(result -> {
      Timber.d("Close trunk result is in: " + result);
    }, this::onCloseTrunkFailed);
    sendCommand(XMParameters.COMMAND_TRUNK);
  }

  private void onCloseTrunkFailed(Throwable throwable) {
    handleCommandError(throwable, "Close trunk failed");
  }

  /**
   * Sets the central-locked flag now and posts clearLockPending to reset it 10000 ms later. It
   * also uses new Handler(), so it needs a Looper thread.
   */
  private void startLockTimeout() {
    vehicleState.setCentralLocked(XMBoolean.TRUE);
    new Handler().postDelayed(this::clearLockPending, 10000L);
  }

  private void onOpenLeftRearDoorFailed(Throwable t) {
    handleCommandError(t, "Open left rear door failed");
  }

  private void onLockFailed(Throwable throwable) {
    handleCommandError(throwable, "Lock failed");
  }

  private void onOpenTrunkFailed(Throwable throwable) {
    handleCommandError(throwable, "Open trunk failed");
  }

  private void onLowerChassisFailed(Throwable t) {
    handleCommandError(t, "Lower chassis failed");
  }

  /**
   * The only command whose success callback does more than log: the result goes to
   * onWarningLightsResult, which starts the lock timer through scheduleRefresh.
   */
  private void triggerWarningLights() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }

    boxApi.triggerWarningLights().subscribe(result -> {
      onWarningLightsResult(result);
    }, this::onWarningLightsFailed);
    this.sendCommand(XMParameters.COMMAND_TRIGGER_WARNING_LIGHTS);
    getTracker().clickCarControlWarningLights();
  }

  /**
   * Reached directly from openWindows or after a confirmed PIN with code 1009. It performs no
   * exclusive-only or PIN check of its own.
   */
  private void openWindowsNow() {
    boxApi.openWindows().subscribe(result -> {
      Timber.d("Open windows result is in: " + result);
    }, this::onOpenWindowsFailed);
    this.sendCommand(XMParameters.COMMAND_OPEN_WINDOWS);
  }

  private void onOpenWindowsFailed(Throwable throwable) {
    handleCommandError(throwable, "Open windows failed");
  }

  /**
   * Closing windows never asks for a PIN, because only the open actions are guarded by one.
   */
  private void closeWindows() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }

    boxApi.closeWindows().subscribe(result -> {
      Timber.d("Close windows result is in: " + result);
    }, this::onCloseWindowsFailed);
    this.sendCommand(XMParameters.COMMAND_OPEN_WINDOWS);
    getTracker().clickCarControlCloseWindows();
  }

  private void lockDoors() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    // The dialog appears only when the lock mode is not remembered, double lock is supported and
    // the UART link is not connected. Example: with the link connected, no dialog appears.
    final boolean promptEnabled = !getUserSettings().isLockModeRemembered()
        && carState.isDoubleLockSupported()
        && boxApi.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED;
    if (promptEnabled) {
      navigator.showConfirmDialog(localization.getSafeLockDialogPrompt(),
          localization.getSafeLockDialogSafe(), localization.getSafeLockDialogUnsafe(),
          new AlertDialogFragment.IAlertDialog() {
            // The positive answer sends the safe lock and the negative answer sends the plain
            // lock. Cancelling sends nothing, but clickCarControlLock below still runs.
            @Override
            public void onPositive() {

              boxApi.lockDoorsSafe().subscribe(result -> {
                Timber.d("Lock result is in: " + result);
              }, this::onLockFailedPositive);
              sendCommand(XMParameters.COMMAND_UNLOCK_DOOR);
              getTracker().clickLockDialogHard();
            }

            @Override
            public void onNegative() {

              boxApi.lockDoors().subscribe(result -> {
                Timber.d("Lock result is in: " + result);
              }, this::onLockFailedNegative);
              sendCommand(XMParameters.COMMAND_UNLOCK_DOOR);
              getTracker().clickLockDialogSoft();
            }

            @Override
            public void onCancel() {
              //Do nothing
            }

            private void onLockFailedPositive(Throwable throwable) {
              handleCommandError(throwable, "Lock failed");
            }

            private void onLockFailedNegative(Throwable throwable) {
              handleCommandError(throwable, "Lock failed");
            }
          });
      getTracker().viewLockDialog();
    } else {
      // The safe lock is used when the hard lock mode is set or the link is connected. Example:
      // mode remembered, hard mode off, link disconnected gives the plain lock.
      if (getUserSettings().isLockModeHard()
          || boxApi.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED) {
        boxApi.lockDoorsSafe().subscribe(result -> {
          Timber.d("Lock result is in: " + result);
        }, this::onLockFailed);
      }
      else {

        boxApi.lockDoors().subscribe(result -> {
          Timber.d("Lock result is in: " + result);
        }, this::onLockFailedBt);
      }
      sendCommand(XMParameters.COMMAND_UNLOCK_DOOR);
    }
    getTracker().clickCarControlLock();
  }

  /**
   * Its only use is as an argument to lockItem's constructor in initItems.
   */
  private static final String UNDEFINED_TEMPERATURE = "--";

  /**
   * Sends the guide-lights command straight away, with no PIN or dialog. Guide lights and horn
   * only check for exclusive-only mode before sending.
   */
  private void guideLights() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }

    boxApi.turnOnGuideLights().subscribe(result -> {
      Timber.d("Guide lights result is in: " + result);
    }, this::onGuideLightsFailed);
    this.sendCommand(XMParameters.COMMAND_LIGHTS);
    getTracker().clickCarControlGuideLights();
  }

  private void onGuideLightsFailed(Throwable t) {
    handleCommandError(t, "Guide lights failed");
  }

  private void horn() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }

    boxApi.honkHorn().subscribe(result -> {
      Timber.d("Horn result is in: " + result);
    }, this::onHornFailed);
    this.sendCommand(XMParameters.COMMAND_HONK_HORN);
    getTracker().clickCarControlHorn();
  }

  private void onLockFailedBt(Throwable throwable) {
    handleCommandError(throwable, "Lock failed");
  }

  /**
   * Reached directly from unlockDoors or after a confirmed PIN with code 1003. It performs no
   * exclusive-only check itself, because its callers already did it.
   */
  private void unlockDoorsNow() {

    boxApi.unlockDoors().subscribe(result -> {
      Timber.d("Unlock result is in: " + result);
    }, this::onUnlockFailed);
    this.sendCommand(XMParameters.COMMAND_UNLOCK_DOOR);
  }

  private void onUnlockFailed(Throwable throwable) {
    handleCommandError(throwable, "Unlock failed");
  }

  /**
   * Reached from unlockTrunkCheckPin, either directly or after a confirmed PIN with code 1013.
   */
  private void unlockTrunkNow() {

    boxApi.unlockTrunk().subscribe(result -> {
      Timber.d("Unlock trunk result is in: " + result);
    }, this::onUnlockTrunkFailed);
    this.sendCommand(XMParameters.COMMAND_TRUNK);
  }

  /**
   * Reached from openTrunkCheckPin, which the open, release and toggle-open paths all use, or
   * after a confirmed PIN with code 1014.
   */
  private void openTrunkNow() {

    boxApi.openTrunk().subscribe(result -> {
      Timber.d("Open/Release trunk result is in: " + result);
    }, this::onOpenTrunkFailed);
    this.sendCommand(XMParameters.COMMAND_TRUNK);
  }

  /**
   * Uses the same alarm-dependent PIN rule as openWindows, with code 1012, which
   * onPinRequestResult maps back to openLeftRearDoorNow.
   */
  private void openLeftRearDoor() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    boolean alarm = vehicleState.getAlarmEnabled() != XMBoolean.FALSE;
    if (getUserSettings().isRequiredPinOnUnlock() && alarm && puk
        .isAuthorized()) {
      navigator.openPinCodeForResult(1012);
    } else {
      openLeftRearDoorNow();
    }
    getTracker().clickCarControlLeftRearDoor();
  }

  private void openLeftRearDoorNow() {

    boxApi.openLeftRearDoor().subscribe(result -> {
      Timber.d("Open Left rear door result is in: " + result);
    }, this::onOpenLeftRearDoorFailed);
    this.sendCommand(XMParameters.COMMAND_OPEN_LEFT_REAR_DOOR);
  }

  /**
   * Same rule as the left door, with code 1011, which maps to openRightRearDoorNow.
   */
  private void openRightRearDoor() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    boolean alarm = vehicleState.getAlarmEnabled() != XMBoolean.FALSE;
    if (getUserSettings().isRequiredPinOnUnlock() && alarm && puk
        .isAuthorized()) {
      navigator.openPinCodeForResult(1011);
    } else {
      openRightRearDoorNow();
    }
    getTracker().clickCarControlRightRearDoor();
  }

  private void openRightRearDoorNow() {

    boxApi.openRightRearDoor().subscribe(result -> {
      Timber.d("Open right rear door result is in: " + result);
    }, this::onOpenRightRearDoorFailed);
    this.sendCommand(XMParameters.COMMAND_OPEN_RIGHT_REAR_DOOR);
  }

  /**
   * Raising and lowering the chassis send commands straight away, with no PIN or dialog, after the
   * exclusive-only check.
   */
  private void raiseChassis() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }

    boxApi.raiseChassis().subscribe(result -> {
      Timber.d("Raise chassis result is in: " + result);
    }, this::onRaiseChassisFailed);
    this.sendCommand(XMParameters.COMMAND_CHASSIS);
    getTracker().clickCarControlRaiseChassis();
  }

  private void onRaiseChassisFailed(Throwable t) {
    handleCommandError(t, "Raise chassis failed");
  }

  private void lowerChassis() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }

    boxApi.lowerChassis().subscribe(result -> {
      Timber.d("Lower chassis result is in: " + result);
    }, this::onLowerChassisFailed);
    this.sendCommand(XMParameters.COMMAND_CHASSIS);
    getTracker().clickCarControlLowerChassis();
  }


  /**
   * A CompositeSubscription cannot be reused once it has been unsubscribed in RxJava 1, because
   * later adds are unsubscribed at once. That is why subscribeToVehicle creates a new one on every
   * onReady.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (subscriptions != null) {
      subscriptions.unsubscribe();
    }
  }

  private void onWarningLightsResult(Void result) {
    Timber.d("Trigger warning lights result is in: " + result);
    scheduleRefresh();
  }

  /**
   * Only the first matching type is handled. The first three cases also end the command countdown,
   * while a connection error only shows a message and keeps it running.
   */
  private void handleCommandError(Throwable throwable, String errorMessage) {
    // The error is always logged at debug level. Only the fallback branch also logs it as an
    // error.
    Timber.d(throwable, errorMessage);
    if (throwable instanceof DisconnectedBluetoothOnlyCommandException) {
      messageNotifier.showErrorMessage(localization.getBluetoothOnlyLabel(), true);
      boxApi.refreshCommands();
    } else if (throwable instanceof RemoteSecurityCommandsNotAllowedException) {
      navigator.showErrorDialog(localization.getForbiddenNotificationText(),
          localization.getOkButtonLabel());
      boxApi.refreshCommands();
    } else if (throwable instanceof OperationNotSupportedInDemoVersionException) {
      messageNotifier.showErrorMessage(localization.getDemoAccountNoRightText(), true);
      boxApi.refreshCommands();
    } else if (throwable instanceof ConnectionException) {
      messageNotifier.showMessage(localization.getNoInternetConnectionMessage());
    } else {
      Timber.e(throwable, "Showing unexpected error for command (Controls)");
      messageNotifier.showMessage(localization.getUnexpectedErrorText());
    }
  }

  public List<ControlItemViewModel> getItems() {
    return items;
  }

  /**
   * Busy is set before subscribing so that it stays on until the first vehicle-data emission calls
   * notifyChanged. refreshItems is called directly because the carState callback fires only once a
   * capability actually changes.
   */
  @Override
  public void onReady() {
    super.onReady();

    setBusy(true);
    subscribeToVehicle();
    refreshItems();

    // This checks only the network, so the no-internet message still appears when the UART link is
    // connected but the network is not.
    if (!networkStatus.isConnected()) {
      messageNotifier.showMessage(localization.getNoInternetConnectionMessage());
    }
  }

  /**
   * These two ActionStates are exposed separately because they are not part of items and are not
   * gated by refreshItems.
   */
  public ActionState getNavigatorState() {
    return navigatorState;
  }

  public VehicleState getVehicleState() {
    return vehicleState;
  }

  public boolean hasPinRequest() {
    return false;
  }

  private void sendCommand(XMParameters command) {
    if (command.isBtOnly()
        && boxApi.getConnectionState() == UartService.ConnectionState.STATE_DISCONNECTED) {
      return;
    }
    if (command.getCommandDurationSeconds() <= 3L
        && boxApi.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED) {
    }
  }

  public LocalizedStrings getLocalization() {
    return localization;
  }

  public ActionState getBoxModeState() {
    return boxModeState;
  }

  public boolean isBusy() {
    return busy;
  }

  private void showAllowStartDialog() {

    // When start is disabled, the dialog shows the confirmation title with the description.
    // Otherwise it has no title, and the confirmation title text becomes the message.
    String title = getVehicleState().getStartAllowed() == XMEnabled.DISABLED ? localization
        .getAllowStartConfirmationTitle() : null;
    String message = getVehicleState().getStartAllowed() == XMEnabled.DISABLED
        ? localization
        .getAllowStartConfirmationDescription() : localization.getAllowStartConfirmationTitle();

    navigator.showCustomDialog(title,
        message, localization.getAllowStartAllowButton(),
        localization.getAllowStartCancelButton(), new AlertDialogFragment.IAlertDialog() {
          @Override
          public void onPositive() {

            boxApi.allowStart().subscribe(result -> {
              Timber.d("Allow start result is in: " + result);
            }, this::onAllowStartFailed);
            sendCommand(XMParameters.COMMAND_ALLOW_START);
            getTracker().clickAllowStartDialogAllow();
          }

          @Override
          public void onNegative() {
            getTracker().clickAllowStartDialogCancel();
          }

          @Override
          public void onCancel() {
            getTracker().clickAllowStartDialogCancel();
          }

          private void onAllowStartFailed(Throwable throwable) {
            handleCommandError(throwable, "Allow start failed");
          }
        });
    getTracker().viewAllowStartDialog();
  }

  /**
   * The PIN here depends on the separate allow-start setting and puk.isAuthorized(), not on the
   * alarm state. After a confirmed PIN (code 1015), the dialog still has to be accepted.
   */
  private void allowStart() {
    if (carState.isExclusiveOnly()) {
      navigator.showToast(localization.getCarControlExclusiveOnlyText());
      return;
    }
    if (getUserSettings().isRequiredPinOnAllowStart() && puk
        .isAuthorized()) {
      navigator.openPinCodeForResult(1015);
    } else {
      this.showAllowStartDialog();
    }
    getTracker().clickCarControlAllowStart();
  }
}
