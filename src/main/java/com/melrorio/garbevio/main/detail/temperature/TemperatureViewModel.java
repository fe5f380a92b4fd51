/*
 * Drives the temperature screen's engine and heating controls and its inside-temperature readout.
 * onReady opens one CompositeSubscription over capability flags from commandService and live
 * values from vehicleData. Each callback writes into the capabilities or climateState holder, and
 * most then rebuild the tile list and the four action enable flags in updateControls. Tapping an
 * enabled action runs one of the show*Dialog methods, whose confirm handler sends the command and
 * routes any failure to handleCommandError. onPause drops every subscription, so onReady must run
 * again before updates resume.
 */
package com.melrorio.garbevio.main.detail.temperature;

import timber.log.Timber;

import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.TextFormatter;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.controls.ControlItemViewModel;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.DisconnectedBluetoothOnlyCommandException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;
import cz.garbevio.communication.exception.RemoteSecurityCommandsNotAllowedException;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMCapabilityKey;
import cz.garbevio.communication.model.enums.XMHeatingStatus;
import cz.garbevio.communication.model.enums.XMParameters;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class TemperatureViewModel extends BaseViewModel {

    /**
     * Holds the live readings: inside temperature goes into its odometer slot, engine running into
     * lightsOn, heating status as is, engine started into seatHeating, and outside temperature
     * into remainingRange.
     */
    private final VehicleState climateState = new VehicleState();
    /**
     * Holds the capability flags: lightsOn holds inside-temperature support, windowsUp holds
     * start-engine support, and ignitionOn holds independent-heating support; updateControls and
     * the temperature getters read them.
     */
    private final CarState capabilities = new CarState();

    private final LocalizedStrings localization;
    private final CarDataSource vehicleData;
    private final BoxApi commandService;
    private final NetworkStatus connection;
    private final AppNavigator dialogs;
    private final MessageNotifier messenger;
    /**
     * Created anew by each subscribe call and unsubscribed in onPause; it stays null until the
     * first onReady.
     */
    private CompositeSubscription subscription;

    /**
     * Cleared and refilled in place by updateControls with the same two tile objects, so it holds
     * only the tiles whose capability is currently on.
     */
    private List<ControlItemViewModel> tiles = new ArrayList<>();
    private final ControlItemViewModel engineTile;
    private final ControlItemViewModel heatingTile;

    //Actions
    private ActionState startEngineAvailable;
    private ActionState stopEngineAvailable;
    private ActionState startHeatingAvailable;
    private ActionState stopHeatingAvailable;


    public TemperatureViewModel(
            final ActionHandler actionHandler,
            final UserSettings userSettings,
            final LocalizedStrings localization,
            final CarDataSource vehicleData,
            final BoxApi commandService,
            final NetworkStatus connection,
            final AppNavigator dialogs,
            final MessageNotifier messenger
    ) {
        super(userSettings, actionHandler);
        this.localization = localization;
        this.vehicleData = vehicleData;
        this.commandService = commandService;
        this.connection = connection;
        this.dialogs = dialogs;
        this.messenger = messenger;

        // Each ActionState runs its dialog method when triggered; the tiles receive them as their
        // start and stop actions, and updateControls toggles their enabled flags.
        startEngineAvailable = new ActionState(this::showStartEngineDialog);
        stopEngineAvailable = new ActionState(this::showStopEngineDialog);
        startHeatingAvailable = new ActionState(this::showStartHeatingDialog);
        stopHeatingAvailable = new ActionState(this::showStopHeatingDialog);

        engineTile = new ControlItemViewModel(getTracker(), getUserSettings(),
                localization.getTemperatureStartEngineTitle(), localization.getTemperatureStopEngineTitle(),
                localization.getEngineIcon(), null, localization.getEngineIcon(),
                localization.getTemperatureStartedRemotelyLabel(), localization.getEngineOffLabel(), null,
                localization.getOkGreenColor(), localization.getErrorRedColor(), localization.getBlackColor(),
                startEngineAvailable, stopEngineAvailable);

        heatingTile = new ControlItemViewModel(getTracker(), getUserSettings(),
                localization.getTemperatureStartHeatingTitle(), localization.getTemperatureStopHeatingTitle(),
                localization.getTemperatureIcon(), null, localization.getTemperatureIcon(),
                localization.getHeatingRunningLabel(), null, localization.getHeatingRunningLabel(),
                localization.getOkGreenColor(), localization.getBlackColor(), localization.getBlackColor(),
                startHeatingAvailable, stopHeatingAvailable);

        // Records the screen view once per view model construction, not on every onReady.
        actionHandler.viewTemperature();
    }

    /**
     * Notifies the same two property ids as updateInsideTemperatureSupport; unlike the other
     * update methods, it does not rebuild the controls, because no tile or action reads the
     * reading.
     */
    private void updateInsideTemperature(final Double value) {
        climateState.setOdometer(value);
        notifyPropertyChanged(90);
        notifyPropertyChanged(89);
    }

    /**
     * Engine running, heating status and engine started all end in updateControls, so each new
     * value at once re-evaluates both tiles and all four actions.
     */
    private void updateEngineStatus(final XMBoolean value) {
        climateState.setLightsOn(value);

        updateControls();
    }

    private void updateHeatingStatus(final XMHeatingStatus value) {
        climateState.setHeatingStatus(value);

        updateControls();
    }

    private void updateIndependentHeating(final XMBoolean value) {
        climateState.setSeatHeating(value);

        updateControls();
    }

    /**
     * Each call replaces the subscription field, so it relies on onPause having unsubscribed the
     * previous set first.
     */
    private void subscribe() {
        subscription = new CompositeSubscription();
        // Capability streams come from commandService and state streams from vehicleData; every
        // error is only logged, and because an RxJava error ends its stream, that value simply
        // stops updating.
        subscription.add(commandService.hasCapability(XMCapabilityKey.INSIDE_TEMPERATURE)
                .subscribe(this::updateInsideTemperatureSupport, this::logLoadError));
        subscription.add(commandService.hasCapability(XMCapabilityKey.START_ENGINE)
                .subscribe(this::updateStartEngineSupport, this::logLoadError));
        subscription.add(commandService.hasCapability(XMCapabilityKey.INDEPENDENT_HEATING)
                .subscribe(this::updateIndependentHeatingSupport, this::logLoadError));
        subscription.add(vehicleData.getInsideTemperature()
                .subscribe(this::updateInsideTemperature, this::logLoadError));
        // Outside temperature is stored without any property notification or control rebuild.
        subscription.add(vehicleData.getOutsideTemperature()
                .subscribe(climateState::setRemainingRange, this::logLoadError));
        subscription.add(vehicleData.getEngineRunning()
                .subscribe(this::updateEngineStatus, this::logLoadError));
        subscription.add(vehicleData.getHeatingStatus()
                .subscribe(this::updateHeatingStatus, this::logLoadError));
        subscription.add(vehicleData.getEngineStarted()
                .subscribe(this::updateIndependentHeating, this::logLoadError));
    }

    /**
     * Checks run in order and the first matching type wins. Bluetooth-only, forbidden and demo
     * failures show a message or dialog and ask commandService to refresh its commands. A
     * connection failure shows only the no-internet message, and any other error is logged at
     * error level before a generic message is shown.
     */
    private void handleCommandError(final Throwable error, final String logMessage) {
        Timber.d(error, logMessage);
        if (error instanceof DisconnectedBluetoothOnlyCommandException) {
            messenger.showErrorMessage(localization.getBluetoothOnlyLabel(), true);
            commandService.refreshCommands();
        } else if (error instanceof RemoteSecurityCommandsNotAllowedException) {
            dialogs.showErrorDialog(localization.getForbiddenNotificationText(), localization.getOkButtonLabel());
            commandService.refreshCommands();
        } else if (error instanceof OperationNotSupportedInDemoVersionException) {
            messenger.showErrorMessage(localization.getDemoAccountNoRightText(), true);
            commandService.refreshCommands();
        } else if (error instanceof ConnectionException) {
            messenger.showMessage(localization.getNoInternetConnectionMessage());
        } else {
            Timber.e(error, "Showing unexpected error for command (Temperature)");
            messenger.showMessage(localization.getUnexpectedErrorText());
        }
    }

    private void logLoadError(final Throwable error) {
        Timber.e(error, "Error loading data");
    }

    /**
     * All four confirm dialogs follow one pattern: the positive handler subscribes to the command,
     * logs its response at debug level and sends errors to handleCommandError, while both cancel
     * paths only track the cancel. The two tracker calls after showConfirmDialog run as soon as
     * the dialog is shown, before the user answers.
     */
    private void showStartEngineDialog() {
        dialogs.showConfirmDialog(
                localization.getTemperatureStartEnginePrompt(),
                localization.getTemperatureStartEngineConfirm(),
                localization.getTemperatureStartEngineCancel(),
                new AlertDialogFragment.IAlertDialog() {
                    @Override
                    public void onPositive() {
                        // This subscription is not added to the composite, so a command result
                        // still arrives after onPause.
                        commandService.startEngine()
                                .subscribe(response -> Timber.d("Start engine result is in: " + response), this::handleError);
                        validateCommand(XMParameters.COMMAND_START_ENGINE);
                        getTracker().clickTemperatureStartEngineDialogStartEngine();
                    }

                    @Override
                    public void onNegative() {
                        getTracker().clickTemperatureStartEngineDialogCancel();
                    }

                    @Override
                    public void onCancel() {
                        getTracker().clickTemperatureStartEngineDialogCancel();
                    }

                    // A helper inside the anonymous class gives this::handleError a target there,
                    // and it forwards to the view model's handleCommandError with a
                    // command-specific log message.
                    private void handleError(final Throwable error) {
                        handleCommandError(error, "Start engine failed");
                    }
                }
        );
        getTracker().clickTemperatureStartEngine();
        getTracker().viewTemperatureStartEngineDialog();
    }

    private void showStartHeatingDialog() {
        dialogs.showConfirmDialog(
                localization.getTemperatureStartHeatingPrompt(),
                localization.getTemperatureStartHeatingConfirm(),
                localization.getTemperatureStartHeatingCancel(),
                new AlertDialogFragment.IAlertDialog() {
                    @Override
                    public void onPositive() {
                        commandService.startHeating()
                                .subscribe(response -> Timber.d("Start heating result is in: " + response), this::handleError);
                        validateCommand(XMParameters.COMMAND_START_HEATING);
                        getTracker().clickTemperatureStartHeatingDialogStartHeating();
                    }

                    @Override
                    public void onNegative() {
                        getTracker().clickTemperatureStartHeatingDialogCancel();
                    }

                    @Override
                    public void onCancel() {
                        getTracker().clickTemperatureStartHeatingDialogCancel();
                    }

                    private void handleError(final Throwable error) {
                        handleCommandError(error, "Start heating failed");
                    }
                }
        );
        getTracker().clickTemperatureStartHeating();
        getTracker().viewTemperatureStartHeatingDialog();
    }

    private void showStopEngineDialog() {
        dialogs.showConfirmDialog(
                localization.getTemperatureStopEnginePrompt(),
                localization.getTemperatureStopEngineConfirm(),
                localization.getTemperatureStopEngineCancel(),
                new AlertDialogFragment.IAlertDialog() {
                    @Override
                    public void onPositive() {
                        commandService.stopEngine()
                                .subscribe(response -> Timber.d("Stop engine result is in: " + response), this::handleError);
                        validateCommand(XMParameters.COMMAND_START_ENGINE);
                        getTracker().clickTemperatureStopEngineDialogStopEngine();
                    }

                    @Override
                    public void onNegative() {
                        getTracker().clickTemperatureStopEngineDialogCancel();
                    }

                    @Override
                    public void onCancel() {
                        getTracker().clickTemperatureStopEngineDialogCancel();
                    }

                    private void handleError(final Throwable error) {
                        handleCommandError(error, "Stop engine failed");
                    }
                }
        );
        getTracker().clickTemperatureStopEngine();
        getTracker().viewTemperatureStopEngineDialog();
    }

    private void showStopHeatingDialog() {
        dialogs.showConfirmDialog(
                localization.getTemperatureStopHeatingPrompt(),
                localization.getTemperatureStopHeatingConfirm(),
                localization.getTemperatureStopHeatingCancel(),
                new AlertDialogFragment.IAlertDialog() {
                    @Override
                    public void onPositive() {
                        commandService.stopHeating()
                                .subscribe(response -> Timber.d("Stop heating result is in: " + response), this::handleError);
                        validateCommand(XMParameters.COMMAND_START_HEATING);
                        getTracker().clickTemperatureStopHeatingDialogStopHeating();
                    }

                    @Override
                    public void onNegative() {
                        getTracker().clickTemperatureStopHeatingDialogCancel();
                    }

                    @Override
                    public void onCancel() {
                        getTracker().clickTemperatureStopHeatingDialogCancel();
                    }

                    private void handleError(final Throwable error) {
                        handleCommandError(error, "Stop heating failed");
                    }
                }
        );
        getTracker().clickTemperatureStopHeating();
        getTracker().viewTemperatureStopHeatingDialog();
    }

    private void validateCommand(XMParameters command) {
        if (command.isBtOnly() && commandService.getConnectionState() == UartService.ConnectionState.STATE_DISCONNECTED) {
            return;
        }
        if (command.getCommandDurationSeconds() <= 3 && commandService.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED) {
        }
    }

    /**
     * Recomputes the tiles and action flags from the two state holders alone; every capability
     * update and most state updates end here. Tiles are re-added in a fixed order, engine before
     * heating.
     */
    private void updateControls() {
        tiles.clear();

        // Read once per rebuild; when commandService cannot send commands, all four actions are
        // disabled even while connected.
        final boolean calibrated = commandService.canSendCommands();

        if (capabilities.getWindowsUp()) {
            tiles.add(engineTile);
            // Engine tile: TRUE only when lightsOn and seatHeating are both TRUE, FALSE whenever
            // lightsOn is not TRUE (UNKNOWN or null included), otherwise UNKNOWN. For example,
            // lightsOn TRUE with seatHeating FALSE gives UNKNOWN.
            if (climateState.getLightsOn() == XMBoolean.TRUE && climateState.getSeatHeating() == XMBoolean.TRUE) {
                engineTile.setState(XMBoolean.TRUE);
            } else if (climateState.getLightsOn() != XMBoolean.TRUE) {
                engineTile.setState(XMBoolean.FALSE);
            } else {
                engineTile.setState(XMBoolean.UNKNOWN);
            }
        }

        if (capabilities.getIgnitionOn()) {
            tiles.add(heatingTile);
            // Heating tile: either remote status gives TRUE, a locally started heater gives
            // UNKNOWN, and every other status, UNKNOWN and null included, gives FALSE.
            if (climateState.getHeatingStatus() == XMHeatingStatus.TURNED_ON_REMOTELY_NOT_RUNNING ||
                    climateState.getHeatingStatus() == XMHeatingStatus.TURNED_ON_REMOTELY) {
                heatingTile.setState(XMBoolean.TRUE);
            } else if (climateState.getHeatingStatus() == XMHeatingStatus.TURNED_ON_LOCALLY) {
                heatingTile.setState(XMBoolean.UNKNOWN);
            } else {
                heatingTile.setState(XMBoolean.FALSE);
            }
        }

        // Actions are offered if either the Bluetooth link is connected or the network is up;
        // otherwise all four are disabled whatever the state.
        if (commandService.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED || connection.isConnected()) {
            // Start engine needs only lightsOn not TRUE, while stop needs lightsOn and seatHeating
            // both TRUE, matching the tile's TRUE case; with lightsOn TRUE and seatHeating FALSE,
            // neither action is enabled.
            startEngineAvailable.setEnabled(calibrated && capabilities.getWindowsUp() &&
                    climateState.getLightsOn() != XMBoolean.TRUE);
            this.stopEngineAvailable.setEnabled(calibrated && capabilities.getWindowsUp() &&
                    climateState.getLightsOn() == XMBoolean.TRUE && climateState.getSeatHeating() == XMBoolean.TRUE);
            // Start heating also requires lightsOn not TRUE and only proceeds from TURNED_OFF or
            // UNKNOWN, so a TURNED_ON_LOCALLY heater can be neither started nor stopped from here.
            startHeatingAvailable.setEnabled(calibrated && capabilities.getIgnitionOn() &&
                    (climateState.getHeatingStatus() == XMHeatingStatus.TURNED_OFF ||
                            climateState.getHeatingStatus() == XMHeatingStatus.UNKNOWN) &&
                    climateState.getLightsOn() != XMBoolean.TRUE);
            stopHeatingAvailable.setEnabled(calibrated && capabilities.getIgnitionOn() &&
                    (climateState.getHeatingStatus() == XMHeatingStatus.TURNED_ON_REMOTELY ||
                            climateState.getHeatingStatus() == XMHeatingStatus.TURNED_ON_REMOTELY_NOT_RUNNING));
        } else {
            startEngineAvailable.setEnabled(false);
            stopEngineAvailable.setEnabled(false);
            startHeatingAvailable.setEnabled(false);
            stopHeatingAvailable.setEnabled(false);
        }
        // A single notification after all flags are set, so bound views refresh once per rebuild
        // rather than once per change.
        notifyPropertyChanged(10);
    }

    /**
     * Besides rebuilding the controls, it notifies the same two ids as updateInsideTemperature,
     * because getTemperatureText and getTemperatureProgress both branch on this flag.
     */
    private void updateInsideTemperatureSupport(final Boolean value) {
        capabilities.setLightsOn(value);
        notifyPropertyChanged(90);
        notifyPropertyChanged(89);
        updateControls();
    }

    private void updateStartEngineSupport(final Boolean value) {
        capabilities.setWindowsUp(value);
        updateControls();
    }

    private void updateIndependentHeatingSupport(final Boolean value) {
        capabilities.setIgnitionOn(value);
        updateControls();
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    /**
     * Returns the live list rather than a copy, so its contents change on every updateControls.
     */
    public List<ControlItemViewModel> getTiles() {
        return tiles;
    }

    public CarState getCapabilities() {
        return capabilities;
    }

    /**
     * Shows "--" until inside-temperature support is reported true; otherwise it formats the
     * stored reading through TextFormatter.formatFloatUpTo(0, ...).
     */
    public String getTemperatureText() {
        return capabilities.getLightsOn() ? TextFormatter.formatFloatUpTo(0, climateState.getOdometer()) : "--";
    }

    /**
     * Passes null when the feature is unsupported, leaving TextFormatter.unwrapFloat to pick the
     * value returned.
     */
    public float getTemperatureProgress() {
        return TextFormatter.unwrapFloat(capabilities.getLightsOn() ? climateState.getOdometer() : null);
    }

    public VehicleState getClimateState() {
        return climateState;
    }

    @Override
    public void onPause() {
        super.onPause();

        // The null check covers a pause before the first onReady has created the subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onReady() {
        super.onReady();

        // Warns when there is no network but still subscribes, because a connected Bluetooth link
        // alone can enable the actions.
        if (!connection.isConnected()) {
            messenger.showMessage(localization.getNoInternetConnectionMessage());
        }
        subscribe();
        // Sets the tiles and actions from whatever state is already held, before any stream has
        // emitted.
        updateControls();
    }
}
