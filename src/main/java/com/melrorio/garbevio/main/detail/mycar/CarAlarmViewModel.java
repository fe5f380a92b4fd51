/*
 * Presents five alarm notification toggles (tow, intrusion, door access, ride with no driver, ride
 * not allowed) as ActionState items and sends on or off requests through BoxApi. onReady
 * subscribes to CarDataSource streams that fill alarmSettings, and the current value there decides
 * whether a press sends the off request or the on request; onPause drops those subscriptions. Each
 * alarm has an ObservableBoolean that marks a command in flight: a request sets it when
 * subscribed, an error clears it, and it also mirrors the TemporaryFlagStore flag that sendCommand
 * sets after a request completes. refreshButtonStates enables an item only while the network is
 * connected and that alarm's boolean is false.
 */
package com.melrorio.garbevio.main.detail.mycar;

import timber.log.Timber;

import androidx.databinding.ObservableBoolean;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.TemporaryFlagStore;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;
import cz.garbevio.communication.exception.RemoteSecurityCommandsNotAllowedException;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMParameters;

import rx.subscriptions.CompositeSubscription;

public class CarAlarmViewModel extends BaseViewModel {

    private final LocalizedStrings localization;

    private final MessageNotifier messenger;

    private final CarSelectionRepository settingsStore;

    private final BoxApi carCommands;

    private final NetworkStatus connectionStatus;

    private final CarDataSource carData;

    /**
     * Holds a per-command flag with a time to live; the flag keeps the matching item locked after
     * a command completes, and both initButtonStates and subscribeToCommands read it.
     */
    private final TemporaryFlagStore commandSender;

    /**
     * Latest alarm values pushed by carData in subscribeToCommands; each update method reads the
     * matching getter to pick the off or on request, and getAlarmSettings exposes it to binding.
     */
    private final VehicleState alarmSettings = new VehicleState();

    /**
     * One in-progress boolean per alarm: true from the moment a request is subscribed, or while
     * the store flag for that command is set; refreshButtonStates disables the matching item while
     * it is true.
     */
    private ObservableBoolean rideNoDriver;

    private ObservableBoolean rideNotAllowed;

    private ObservableBoolean doorAccess;

    private ObservableBoolean intrusion;

    private ObservableBoolean tow;

    /**
     * Recreated on every onReady, because an RxJava CompositeSubscription that was unsubscribed in
     * onPause immediately unsubscribes anything later added to it.
     */
    private CompositeSubscription subscriptions;

    /**
     * Each item wraps the update method for its alarm; initButtonStates and refreshButtonStates
     * set its enabled state.
     */
    private final ActionState rideNoDriverItem = new ActionState(this::updateRideNoDriverState);

    private final ActionState rideNotAllowedItem = new ActionState(this::updateRideNotAllowedState);

    private final ActionState doorAccessItem = new ActionState(this::updateDoorAccessState);

    private final ActionState intrusionItem = new ActionState(this::updateIntrusionState);

    private final ActionState towItem = new ActionState(this::updateTowState);

    public CarAlarmViewModel(ActionHandler tracker, UserSettings settings, LocalizedStrings localizedStrings,
                      CarSelectionRepository settingsStore, BoxApi carCommands, CarDataSource source, MessageNotifier messenger,
                      NetworkStatus networkStatus, TemporaryFlagStore commandSender) {
        super(settings, tracker);
        this.localization = localizedStrings;
        this.settingsStore = settingsStore;
        this.carCommands = carCommands;
        this.carData = source;
        this.messenger = messenger;
        this.connectionStatus = networkStatus;
        this.commandSender = commandSender;

        // The booleans must exist before initButtonStates runs and before any stream in
        // subscribeToCommands writes to them.
        rideNoDriver = new ObservableBoolean(false);
        rideNotAllowed = new ObservableBoolean(false);
        doorAccess = new ObservableBoolean(false);
        intrusion = new ObservableBoolean(false);
        tow = new ObservableBoolean(false);

        // Starts from the flag store alone, because connectivity is not observed until onReady;
        // after that, refreshButtonStates sets the states.
        initButtonStates();

        tracker.viewNotificationSettings();
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public ActionState getDoorAccessItem() {
        return doorAccessItem;
    }

    public ActionState getIntrusionItem() {
        return intrusionItem;
    }

    public VehicleState getAlarmSettings() {
        return alarmSettings;
    }

    public ActionState getRideNoDriverItem() {
        return rideNoDriverItem;
    }

    public ActionState getRideNotAllowedItem() {
        return rideNotAllowedItem;
    }

    public ActionState getTowItem() {
        return towItem;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause can come before any onReady, and then subscriptions is still null.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        subscribeToCommands();
        if (!connectionStatus.isConnected()) {
            // The message is only a notice; the subscriptions above are made whether or not the
            // device is connected.
            messenger.showMessage(localization.getNoInternetConnectionMessage());
        }
    }

    /**
     * An item starts disabled while the flag from an earlier send of its command is still set in
     * the store, so a tow command sent just before the screen opened keeps towItem disabled.
     */
    private void initButtonStates() {
        rideNotAllowedItem.setEnabled(!commandSender.isFlagSet(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NOT_ALLOWED));
        rideNoDriverItem.setEnabled(!commandSender.isFlagSet(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NO_DRIVER));
        doorAccessItem.setEnabled(!commandSender.isFlagSet(XMParameters.COMMAND_NOTIFY_ALARM_DOOR_ACCESS));
        intrusionItem.setEnabled(!commandSender.isFlagSet(XMParameters.COMMAND_NOTIFY_ALARM_INTRUSION_NOT_ALLOWED));
        towItem.setEnabled(!commandSender.isFlagSet(XMParameters.COMMAND_NOTIFY_ALARM_TOW));
    }

    /**
     * Example: connected with intrusion false gives intrusionItem enabled; connected with tow true
     * gives towItem disabled; no connection disables all five items.
     */
    private void refreshButtonStates() {
        boolean isNetworkStatusAvailable = connectionStatus.isConnected();
        rideNotAllowedItem.setEnabled(isNetworkStatusAvailable && !rideNotAllowed.get());
        rideNoDriverItem.setEnabled(isNetworkStatusAvailable && !rideNoDriver.get());
        doorAccessItem.setEnabled(isNetworkStatusAvailable && !doorAccess.get());
        intrusionItem.setEnabled(isNetworkStatusAvailable && !intrusion.get());
        towItem.setEnabled(isNetworkStatusAvailable && !tow.get());
    }

    private void updateTowState() {
        // pressed is true only when the tow value, read through getStabilityControl, equals
        // ENABLED, so the press sends the off request; any other value sends the on request.
        boolean pressed = alarmSettings.getStabilityControl() == XMEnabled.ENABLED;
        if (pressed) {
            // doOnSubscribe marks tow as in progress before the request runs; onError resets the
            // mark through handleCommandError, and onCompleted locks the command in the flag store
            // through retryTowCommand or sendTowCommand.
            carCommands.requestTowAlarmOff()
                    .doOnSubscribe(this::enableTowAfterFailure)
                    .subscribe(this::onCommandSent,
                            this::handleTowLoadError,
                            this::retryTowCommand);
        } else {
            carCommands.requestTowAlarmOn()
                    .doOnSubscribe(this::enableTow)
                    .subscribe(this::onCommandSent,
                            this::handleTowError,
                            this::sendTowCommand);
        }
        // This message appears right after subscribing, before the request finishes; sendCommand
        // shows it again on completion.
        messenger.showInfoMessage(localization.getCommandSentText());
        // The tracker gets the state being requested, which is the opposite of the current one.
        getTracker().toggleNotificationSettingsTow(!pressed);
    }

    private void updateIntrusionState() {
        // Same pattern as tow, with the current intrusion value read through getTractionControl.
        boolean pressed = alarmSettings.getTractionControl() == XMEnabled.ENABLED;
        if (pressed) {
            carCommands.requestIntrusionAlarmOff()
                    .doOnSubscribe(this::enableIntrusionAfterFailure)
                    .subscribe(this::onCommandSent,
                            this::handleIntrusionFallbackError,
                            this::retryIntrusionCommand);
        } else {
            carCommands.requestIntrusionAlarmOn()
                    .doOnSubscribe(this::enableIntrusion)
                    .subscribe(this::onCommandSent,
                            this::handleIntrusionError,
                            this::sendIntrusionCommand);
        }
        messenger.showInfoMessage(localization.getCommandSentText());
        getTracker().toggleNotificationSettingsIntrusion(!pressed);
    }

    private void updateDoorAccessState() {
        // Same pattern, with the current door access value read through getParkingAssist.
        boolean pressed = alarmSettings.getParkingAssist() == XMEnabled.ENABLED;
        if (pressed) {
            carCommands.requestDoorAccessAlarmOff()
                    .doOnSubscribe(this::enableDoorAccessAfterUpdate)
                    .subscribe(this::onCommandSent,
                            this::handleDoorAccessFallbackError,
                            this::retryDoorAccessCommand);
        } else {
            carCommands.requestDoorAccessAlarmOn()
                    .doOnSubscribe(this::enableDoorAccess)
                    .subscribe(this::onCommandSent,
                            this::handleDoorAccessError,
                            this::sendDoorAccessCommand);
        }
        messenger.showInfoMessage(localization.getCommandSentText());
        getTracker().toggleNotificationSettingsDoorOpen(!pressed);
    }

    private void updateRideNoDriverState() {
        // Same pattern, with the current value read through getLaneAssist.
        boolean pressed = alarmSettings.getLaneAssist() == XMEnabled.ENABLED;
        if (pressed) {
            carCommands.requestRideNoDriverAlarmOff()
                    .doOnSubscribe(this::enableRideNoDriverAfterUpdate)
                    .subscribe(this::onCommandSent,
                            this::handleRideNoDriverError,
                            this::retryRideNoDriverCommand);
        } else {
            carCommands.requestRideNoDriverAlarmOn()
                    .doOnSubscribe(this::enableRideNoDriver)
                    .subscribe(this::onCommandSent,
                            this::handleRideNoDriverLoadError,
                            this::sendRideNoDriverCommand);
        }
        messenger.showInfoMessage(localization.getCommandSentText());
        getTracker().toggleNotificationSettingsUnknownDriver(!pressed);
    }

    private void updateRideNotAllowedState() {
        // Same pattern, with the current value read through getSteeringAssist; no message is shown
        // here, so the only command-sent message comes from sendCommand on completion.
        boolean pressed = alarmSettings.getSteeringAssist() == XMEnabled.ENABLED;
        if (pressed) {
            carCommands.requestRideNotAllowedAlarmOff()
                    .doOnSubscribe(this::enableRideNotAllowed)
                    .subscribe(this::onCommandSent,
                            this::handleRideNotAllowedFallbackError,
                            this::retryRideNotAllowedCommand);
        } else {
            carCommands.requestRideNotAllowedAlarmOn()
                    .doOnSubscribe(this::enableRideNotAllowedAfterUpdate)
                    .subscribe(this::onCommandSent,
                            this::handleRideNotAllowedError,
                            this::sendRideNotAllowedCommand);
        }
        getTracker().toggleNotificationSettingsStartAttempt(!pressed);
    }

    /**
     * The requests emit Void, so no item needs handling; the work happens on subscribe, on error
     * and on completion.
     */
    private void onCommandSent(Void ignored) {
    }

    /**
     * The plain enable methods and the After variants all do the same thing: they set the alarm's
     * in-progress boolean to true.
     */
    private void enableTow() {
        markEnabled(tow);
    }

    private void enableIntrusion() {
        markEnabled(intrusion);
    }

    private void enableDoorAccess() {
        markEnabled(doorAccess);
    }

    private void enableRideNoDriver() {
        markEnabled(rideNoDriver);
    }

    private void enableRideNotAllowed() {
        markEnabled(rideNotAllowed);
    }

    private void enableTowAfterFailure() {
        markEnabled(tow);
    }

    private void enableIntrusionAfterFailure() {
        markEnabled(intrusion);
    }

    private void enableDoorAccessAfterUpdate() {
        markEnabled(doorAccess);
    }

    private void enableRideNoDriverAfterUpdate() {
        markEnabled(rideNoDriver);
    }

    private void enableRideNotAllowedAfterUpdate() {
        markEnabled(rideNotAllowed);
    }

    /**
     * Sets the boolean without calling refreshButtonStates, so the item states are recomputed on
     * the next flag-store or connectivity emission.
     */
    private void markEnabled(ObservableBoolean flag) {
        flag.set(true);
    }

    /**
     * All ten error handlers pass the error to handleCommandError together with the boolean of
     * their own alarm.
     */
    private void handleTowError(Throwable throwable) {
        handleCommandError(throwable, tow);
    }

    private void handleIntrusionError(Throwable throwable) {
        handleCommandError(throwable, intrusion);
    }

    private void handleDoorAccessError(Throwable throwable) {
        handleCommandError(throwable, doorAccess);
    }

    private void handleRideNoDriverError(Throwable throwable) {
        handleCommandError(throwable, rideNoDriver);
    }

    private void handleRideNotAllowedError(Throwable throwable) {
        handleCommandError(throwable, rideNotAllowed);
    }

    private void handleIntrusionFallbackError(Throwable throwable) {
        handleCommandError(throwable, intrusion);
    }

    private void handleDoorAccessFallbackError(Throwable throwable) {
        handleCommandError(throwable, doorAccess);
    }

    private void handleRideNoDriverLoadError(Throwable throwable) {
        handleCommandError(throwable, rideNoDriver);
    }

    private void handleTowLoadError(Throwable throwable) {
        handleCommandError(throwable, tow);
    }

    private void handleRideNotAllowedFallbackError(Throwable throwable) {
        handleCommandError(throwable, rideNotAllowed);
    }

    /**
     * Demo accounts and users without remote security rights get a specific message, and
     * refreshCommands is called. Any other error is logged and shown as a generic message.
     */
    private void handleCommandError(Throwable throwable, ObservableBoolean flag) {
        if (throwable instanceof OperationNotSupportedInDemoVersionException) {
            messenger.showErrorMessage(localization.getDemoAccountNoRightText(), true);
            carCommands.refreshCommands();
        } else if (throwable instanceof RemoteSecurityCommandsNotAllowedException) {
            messenger.showErrorMessage(localization.getForbiddenSecondaryText(), true);
            carCommands.refreshCommands();
        } else {
            Timber.e(throwable, "Showing unexpected error for notifications command");
            messenger.showMessage(localization.getUnexpectedErrorText());
        }
        // Runs for every kind of error, after the message; the boolean then goes back to false,
        // which undoes the mark set on subscribe.
        alarmSettings.notifyControlsChanged();
        flag.set(false);
    }

    /**
     * The off-request completion (retry methods) and the on-request completion (send methods) lock
     * the same command flag; the direction chosen in the update method decides which one runs.
     */
    private void retryTowCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_TOW);
    }

    private void retryIntrusionCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_INTRUSION_NOT_ALLOWED);
    }

    private void retryDoorAccessCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_DOOR_ACCESS);
    }

    private void retryRideNoDriverCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NO_DRIVER);
    }

    private void retryRideNotAllowedCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NOT_ALLOWED);
    }

    private void sendTowCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_TOW);
    }

    private void sendIntrusionCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_INTRUSION_NOT_ALLOWED);
    }

    private void sendDoorAccessCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_DOOR_ACCESS);
    }

    private void sendRideNoDriverCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NO_DRIVER);
    }

    private void sendRideNotAllowedCommand() {
        sendCommand(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NOT_ALLOWED);
    }

    private void logLoadError(Throwable throwable) {
        Timber.e(throwable, "Error loading data");
    }

    private void logCommandAvailabilityError(Throwable throwable) {
        Timber.e(throwable, "Failed to update commands availability");
    }

    private void sendCommand(XMParameters flag) {
        // shorter lock when the command goes over a connected Bluetooth link
        long ttl = flag.isGsmOnly() || carCommands.getConnectionState() != UartService.ConnectionState.STATE_CONNECTED ? 30L : 3L;
        // Example: a flag that is not GSM-only while the UART link is STATE_CONNECTED gets a ttl
        // of 3; a GSM-only flag, or any other link state, gets 30. observeFlag then emits into the
        // matching setter.
        commandSender.setFlagTemporarily(flag, ttl);
        messenger.showInfoMessage(localization.getCommandSentText());
    }

    public ObservableBoolean getDoorAccess() {
        return doorAccess;
    }

    public ObservableBoolean getIntrusion() {
        return intrusion;
    }

    public ObservableBoolean getRideNoDriver() {
        return rideNoDriver;
    }

    public ObservableBoolean getRideNotAllowed() {
        return rideNotAllowed;
    }

    public ObservableBoolean getTow() {
        return tow;
    }

    /**
     * The setters receive flag-store emissions: each copies the flag state into its boolean, then
     * recomputes the enabled state of every item.
     */
    private void setDoorAccess(Boolean doorAccess) {
        this.doorAccess.set(doorAccess);
        refreshButtonStates();
    }

    private void setIntrusion(Boolean intrusion) {
        this.intrusion.set(intrusion);
        refreshButtonStates();
    }

    private void setRideNoDriver(Boolean rideNoDriver) {
        this.rideNoDriver.set(rideNoDriver);
        refreshButtonStates();
    }

    private void setRideNotAllowed(Boolean rideNotAllowed) {
        this.rideNotAllowed.set(rideNotAllowed);
        refreshButtonStates();
    }

    private void setTow(Boolean tow) {
        this.tow.set(tow);
        refreshButtonStates();
    }

    private void subscribeToCommands() {
        // Six CarDataSource streams fill alarmSettings; the crash alarm goes to setCruiseControl
        // and has no toggle in this class. Load errors are only logged.
        subscriptions = new CompositeSubscription();

        subscriptions.add(carData.getDoorAccessAlarm().subscribe(
                alarmSettings::setParkingAssist,
                this::logLoadError));
        subscriptions.add(carData.getRideNotAllowedAlarm().subscribe(
                alarmSettings::setSteeringAssist,
                this::logLoadError));
        subscriptions.add(carData.getRideNoDriverAlarm().subscribe(
                alarmSettings::setLaneAssist,
                this::logLoadError));
        subscriptions.add(carData.getCrashAlarm().subscribe(
                alarmSettings::setCruiseControl,
                this::logLoadError));
        subscriptions.add(carData.getIntrusionAlarm().subscribe(
                alarmSettings::setTractionControl,
                this::logLoadError));
        subscriptions.add(carData.getTowAlarm().subscribe(
                alarmSettings::setStabilityControl,
                this::logLoadError));

        // Mirrors each command flag in the store into its alarm boolean, so a lock set by
        // sendCommand disables the item.
        subscriptions.add(commandSender.observeFlag(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NOT_ALLOWED)
                .subscribe(this::setRideNotAllowed));
        subscriptions.add(commandSender.observeFlag(XMParameters.COMMAND_NOTIFY_ALARM_RIDE_NO_DRIVER)
                .subscribe(this::setRideNoDriver));
        subscriptions.add(commandSender.observeFlag(XMParameters.COMMAND_NOTIFY_ALARM_DOOR_ACCESS)
                .subscribe(this::setDoorAccess));
        subscriptions.add(commandSender.observeFlag(XMParameters.COMMAND_NOTIFY_ALARM_INTRUSION_NOT_ALLOWED)
                .subscribe(this::setIntrusion));
        subscriptions.add(commandSender.observeFlag(XMParameters.COMMAND_NOTIFY_ALARM_TOW)
                .subscribe(this::setTow));

        // Any connectivity emission triggers a refresh of all items.
        subscriptions.add(connectionStatus.observeConnectivity()
                .subscribe(this::refreshOnTowChanged,
                        this::logCommandAvailabilityError));
    }

    /**
     * The emitted value is ignored; refreshButtonStates reads connectionStatus.isConnected()
     * itself.
     */
    private void refreshOnTowChanged(Boolean isAvailable) {
        refreshButtonStates();
    }
}
