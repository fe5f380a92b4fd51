/*
 * Drives one ActionState toggle that, after a confirm dialog, switches the car box into service
 * mode or back to normal mode. onReady subscribes to the box mode, the COMMAND_SET_BOX_MODE timed
 * flag and both link states, and onPause unsubscribes them. Subscribing to a command sets
 * serviceModeCommand, an error is reported and clears it, and completion arms the timed flag whose
 * emissions are copied back into serviceModeCommand. The toggle is enabled only while a link is up
 * and no command is pending.
 */
package com.melrorio.garbevio.main.detail.mycar;

import androidx.databinding.ObservableBoolean;

import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.TemporaryFlagStore;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;
import cz.garbevio.communication.exception.RemoteSecurityCommandsNotAllowedException;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMParameters;

import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class ServiceModeViewModel extends BaseViewModel {

    private final LocalizedStrings localization;

    private final AppNavigator navigator;
    private CompositeSubscription subscriptions;

    /**
     * Holds the streamed box mode. showServiceModeDialog reads it to choose the command and the
     * dialog text.
     */
    private final VehicleState boxState = new VehicleState();

    final private CarDataSource boxApi;
    private final MessageNotifier messages;
    private final NetworkStatus connectionStatus;
    private final BoxApi carConnection;
    /**
     * Pending flag for the box-mode command. It is true from subscription until an error or until
     * the timed flag emits false, and while it is true the toggle is disabled.
     */
    private ObservableBoolean serviceModeCommand;
    private final ActionState serviceModeToggle;
    private final TemporaryFlagStore commandRunner;

    public ServiceModeViewModel(ActionHandler analytics, UserSettings settings, LocalizedStrings localization, BoxApi carConnection, CarDataSource boxApi, MessageNotifier messages, AppNavigator navigator, NetworkStatus connectionStatus, TemporaryFlagStore commandRunner) {
        super(settings, analytics);
        this.navigator = navigator;
        this.localization = localization;
        this.carConnection = carConnection;
        this.connectionStatus = connectionStatus;
        this.boxApi = boxApi;
        this.messages = messages;

        this.serviceModeCommand = new ObservableBoolean(false);
        this.commandRunner = commandRunner;

        // The toggle opens the confirm dialog. Its enabled state is changed only by resetState and
        // updateToggleState.
        this.serviceModeToggle = new ActionState(this::showServiceModeDialog);

        // The box mode starts as UNKNOWN and the toggle starts disabled, until onReady's link
        // subscriptions call updateToggleState.
        this.resetState();
        analytics.viewServiceMode();
    }

    private void resetState() {
        this.boxState.setBoxMode(XMBoxMode.UNKNOWN);
        this.serviceModeToggle.setEnabled(false);
    }


    private void onServiceStatusChanged(Boolean value) {
        updateToggleState();
    }

    /**
     * Copies the COMMAND_SET_BOX_MODE timed flag into the pending flag, then re-gates the toggle.
     */
    private void applyServiceModeResult(Boolean value) {
        this.serviceModeCommand.set(value);
        updateToggleState();
    }


    private void onConnectionStateChanged(UartService.ConnectionState state) {
        updateToggleState();
    }

    /**
     * A fresh CompositeSubscription is needed on each call because the one unsubscribed in onPause
     * would, in RxJava 1, unsubscribe anything added to it at once.
     */
    private void subscribeToUpdates() {
        this.subscriptions = new CompositeSubscription();

        this.subscriptions.add(
                this.boxApi.getBoxMode().subscribe(
                    this.boxState::setBoxMode
                    , this::handleLoadError
                )
        );

        this.subscriptions.add(
                this.commandRunner.observeFlag(XMParameters.COMMAND_SET_BOX_MODE).subscribe(this::applyServiceModeResult)
        );

        // Link errors are only logged. A load error on the box-mode stream goes to handleLoadError
        // and ends that stream until the next onReady.
        this.subscriptions.add(
               this.carConnection
                        .observeConnectionState()
                        .subscribe(
                                this::onConnectionStateChanged
                                , this::logAvailabilityError
                        )
        );

        this.subscriptions.add(
                this.connectionStatus
                        .observeConnectivity()
                        .subscribe(
                                this::onServiceStatusChanged
                                , this::logAvailabilityError
                        )
        );

    }

    private void logAvailabilityError(Throwable throwable) {
        // hiding errors
        Timber.e(throwable, "Failed to update commands availability");
    }

    /**
     * Demo-account and forbidden-remote failures also call refreshCommands. Every branch ends by
     * notifying the controls and clearing the pending flag.
     */
    private void handleCommandError(Throwable throwable, ObservableBoolean pendingStatus) {
        if (throwable instanceof OperationNotSupportedInDemoVersionException) {
            messages.showErrorMessage(localization.getDemoAccountNoRightText(), true);
            carConnection.refreshCommands();
        } else if (throwable instanceof RemoteSecurityCommandsNotAllowedException) {
            messages.showErrorMessage(localization.getForbiddenSecondaryText(), true);
            carConnection.refreshCommands();
        } else if (throwable instanceof ConnectionException) {
            messages.showMessage(localization.getNoInternetConnectionMessage());
        } else {
            Timber.e(throwable, "Showing unexpected error for service mode command");
            messages.showMessage(localization.getUnexpectedErrorText());
        }
        this.boxState.notifyControlsChanged();
        pendingStatus.set(false);
    }

    /**
     * Timed-flag duration is 3 when isGsmOnly() is false and UART is STATE_CONNECTED, otherwise
     * 30. For example, a box-mode command sent over network only, with UART disconnected, gets 30.
     */
    private void sendCommand(XMParameters command) {
        final long timeout = !command.isGsmOnly() && carConnection.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED ? 3L : 30L;
        this.commandRunner.setFlagTemporarily(command, timeout);
        this.messages.showInfoMessage(localization.getCommandSentText());
    }

    private void handleLoadError(Throwable throwable) {
        Timber.e(throwable, "Error loading data");

        if (throwable instanceof ConnectionException) {
            messages.showMessage(localization.getNoInternetConnectionMessage());
        } else {
            Timber.e(throwable, "Showing unexpected error when loading service mode data");
            messages.showMessage(localization.getUnexpectedErrorText());
        }
    }

    private void ignoreResult(Void result){

    }

    /**
     * The mode is captured when the dialog opens. Confirming sends enterNormalMode if it was
     * SERVICE_MODE. Any other mode, including UNKNOWN, sends enterServiceMode.
     */
    private void showServiceModeDialog() {
        final boolean isServiceMode = this.boxState.getBoxMode() == XMBoxMode.SERVICE_MODE;

        this.navigator.showConfirmDialog(
                isServiceMode ? localization.getServiceModeVerificationReverseLabel(): localization.getServiceModeVerificationLabel(),
                localization.getMyCarYesLabel(),
                localization.getMyCarNoLabel(),

                new AlertDialogFragment.IAlertDialog() {

                    @Override
                    public void onPositive() {
                        // Both branches share serviceModeCommand and COMMAND_SET_BOX_MODE.
                        // Subscribing sets the flag, an error clears it, and completion arms the
                        // timed flag.
                        if (isServiceMode) {
                            carConnection.enterNormalMode()
                                    .doOnSubscribe(this::onEnableSuccess).subscribe(ServiceModeViewModel.this::ignoreResult, this::onEnableError, this::onEnableComplete);
                        } else {

                            carConnection.enterServiceMode()
                                    .doOnSubscribe(this::onDisableSuccess).subscribe(ServiceModeViewModel.this::ignoreResult, this::onDisableError, this::onDisableComplete);
                        }
                    }

                    @Override
                    public void onNegative() {
                        // ensure that ui is refreshed
                        boxState.setBoxMode(boxState.getBoxMode());
                    }

                    @Override
                    public void onCancel() {
                        // ensure that ui is refreshed
                        boxState.setBoxMode(boxState.getBoxMode());
                    }

                    private void onEnableSuccess() {
                        setPending(serviceModeCommand);
                    }

                    private void onEnableError(Throwable throwable) {
                        handleCommandError(throwable, serviceModeCommand);
                    }

                    private void onEnableComplete() {
                        sendCommand(XMParameters.COMMAND_SET_BOX_MODE);
                    }

                    private void onDisableSuccess() {
                        setPending(serviceModeCommand);
                    }

                    private void onDisableError(Throwable throwable) {
                        handleCommandError(throwable, serviceModeCommand);
                    }

                    private void onDisableComplete() {
                        sendCommand(XMParameters.COMMAND_SET_BOX_MODE);
                    }
                }
        );
        // Logged with the target state as soon as the dialog is shown, whatever the user answers.
        this.getTracker().toggleServiceMode(!isServiceMode);
    }

    private void setPending(ObservableBoolean status) {
        status.set(true);
    }

    /**
     * Enabled only while UART is STATE_CONNECTED or the network is connected, and no command is
     * pending. Example: UART connected, network down and serviceModeCommand false give an enabled
     * toggle. With both links down it is disabled whatever the flag says.
     */
    private void updateToggleState() {

        if(this.carConnection.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED || this.connectionStatus.isConnected()) {
            this.serviceModeToggle.setEnabled(!this.serviceModeCommand.get());
        } else {
            this.serviceModeToggle.setEnabled(false);
        }
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    /**
     * The null check covers a pause before any onReady. Unsubscribing freezes the toggle in its
     * last state.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }

    /**
     * Subscriptions restart after super.onReady. The no-internet warning depends only on network
     * connectivity, not on the UART link.
     */
    @Override
    public void onReady() {
        super.onReady();
        subscribeToUpdates();

        if(!this.connectionStatus.isConnected()) {
            messages.showMessage(localization.getNoInternetConnectionMessage());
        }
    }

    public ObservableBoolean getServiceModeCommand() {
        return serviceModeCommand;
    }

    public VehicleState getBoxState() {
        return boxState;
    }

    public ActionState getServiceModeToggle() {
        return serviceModeToggle;
    }
}
