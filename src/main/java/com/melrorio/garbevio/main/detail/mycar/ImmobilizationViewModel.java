/*
 * Turns live car-box data, capability flags and link status into enabled states for three
 * ActionState toggles: immobilized box mode, secure-by-app and keyless. onReady opens every
 * subscription and onPause drops them, so the screen is live only between those calls. Subscribing
 * to a BoxApi command sets that action's pending flag. An error is reported and clears the flag.
 * Completion arms a timed flag in TemporaryFlagStore, and its emissions are copied back into the
 * pending flag. Changes to capabilities, pending flags, UART state or network connectivity all end
 * in updateToggleStates.
 */
package com.melrorio.garbevio.main.detail.mycar;

import androidx.databinding.Observable;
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
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;
import cz.garbevio.communication.exception.RemoteSecurityCommandsNotAllowedException;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMCapabilityKey;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMParameters;

import rx.subscriptions.CompositeSubscription;
import timber.log.Timber;

public class ImmobilizationViewModel extends BaseViewModel {

    private final LocalizedStrings localization;
    private final CarSelectionRepository strings;
    private final BoxApi carConnection;

    private final AppNavigator navigator;
    private CompositeSubscription subscriptions;

    /**
     * Capability results from carConnection.hasCapability are stored here. The property-change
     * callback registered in the constructor reruns updateToggleStates, so a capability that
     * arrives or changes immediately re-gates the toggles.
     */
    private CarState availability = new CarState();
    /**
     * Current box values streamed from boxApi. The dialogs and toggleKeyless read the box mode,
     * climate-control value and heated-seats value from it to decide which command to send.
     */
    private final VehicleState boxState = new VehicleState();

    final private CarDataSource boxApi;
    private final MessageNotifier messages;
    private final NetworkStatus connectionStatus;
    /**
     * Each pending flag is true from the moment its command is subscribed until the command errors
     * or the command runner's flag for it emits false. While it is true, the matching toggle stays
     * disabled.
     */
    private ObservableBoolean immobilizationPending;
    private ObservableBoolean secureByAppPending;
    private ObservableBoolean startPending;
    private final ActionState immobilizeToggle;
    private final ActionState secureByAppToggle;
    /**
     * Keeps a timed flag per XMParameters command. Three of its flags (allow-keyless,
     * set-box-mode, secure-by-app) are mirrored into the three pending flags.
     */
    private final TemporaryFlagStore commandRunner;
    private final ActionState keylessToggle;

    public ImmobilizationViewModel(ActionHandler analytics, UserSettings settings, LocalizedStrings localization, CarSelectionRepository strings, BoxApi carConnection, CarDataSource boxApi, MessageNotifier messages, AppNavigator navigator, NetworkStatus connectionStatus, TemporaryFlagStore commandRunner) {
        super(settings, analytics);
        this.navigator = navigator;
        this.localization = localization;
        this.strings = strings;
        this.carConnection = carConnection;
        this.connectionStatus = connectionStatus;
        this.boxApi = boxApi;
        this.messages = messages;

        immobilizationPending = new ObservableBoolean(false);
        secureByAppPending = new ObservableBoolean(false);
        startPending = new ObservableBoolean(false);
        this.commandRunner = commandRunner;

        // Each toggle holds its click action. Its enabled state is changed only by resetState and
        // updateToggleStates.
        immobilizeToggle = new ActionState(this::showImmobilizationDialog);
        secureByAppToggle = new ActionState(this::showSecureByAppDialog);
        keylessToggle = new ActionState(this::toggleKeyless);

        // Any availability property change, such as a capability result arriving, re-evaluates all
        // three toggles, not just the one it concerns.
        availability.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                updateToggleStates();
            }
        });
        // The box mode starts as UNKNOWN and every toggle starts disabled, so nothing is clickable
        // until onReady's subscriptions deliver link status or capabilities.
        resetState();
        analytics.viewImmobilization();

    }

    private void resetState() {
        boxState.setBoxMode(XMBoxMode.UNKNOWN);
        immobilizeToggle.setEnabled(false);
        secureByAppToggle.setEnabled(false);
        keylessToggle.setEnabled(false);

    }

    private void onStatusChanged(Boolean value) {
        updateToggleStates();
    }

    /**
     * Mirrors the keyless command flag into startPending and then recomputes the toggles, so the
     * keyless toggle can re-enable once the flag emits false.
     */
    private void applyKeylessResult(Boolean value) {
        this.startPending.set(value);
        updateToggleStates();
    }

    private void applyBoxModeResult(Boolean value) {
        this.immobilizationPending.set(value);
        updateToggleStates();
    }

    private void applySecureByAppResult(Boolean value) {
        this.secureByAppPending.set(value);
        updateToggleStates();

    }


    private void onConnectionStateChanged(UartService.ConnectionState state) {
        updateToggleStates();
    }

    /**
     * Runs from doOnSubscribe, so startPending is set before the command request itself is
     * subscribed. toggleKeyless wires these keyless handlers to whichever of enableKeyless or
     * disableKeyless it calls.
     */
    private void onKeylessEnableSuccess() {
        setPending(startPending);
    }

    private void onKeylessEnableError(Throwable throwable) {
        handleCommandError(throwable, startPending);
    }

    /**
     * Reached only when the command completes without error. It arms the COMMAND_ALLOW_KEYLESS
     * timed flag, whose emissions then drive startPending through applyKeylessResult.
     */
    private void onKeylessEnableComplete() {
        sendCommand(XMParameters.COMMAND_ALLOW_KEYLESS);
    }

    private void onKeylessDisableSuccess() {
        setPending(startPending);
    }

    private void onKeylessDisableError(Throwable throwable) {
        handleCommandError(throwable, startPending);
    }

    private void onKeylessDisableComplete() {
        sendCommand(XMParameters.COMMAND_ALLOW_KEYLESS);
    }

    /**
     * A new CompositeSubscription is created on every call. The one from the previous onPause has
     * been unsubscribed, and in RxJava 1 it would immediately unsubscribe anything added to it. A
     * load stream that errors goes to handleLoadError and delivers nothing more until the next
     * onReady.
     */
    private void subscribeToUpdates() {
        subscriptions = new CompositeSubscription();

        // The keyless state is kept in boxState's heated-seats property, which toggleKeyless reads
        // back to choose between enabling and disabling.
        subscriptions.add(
                boxApi.getKeyless().subscribe(
                        boxState::setHeatedSeats
                        , this::handleLoadError
                )
        );

        this.subscriptions.add(
                this.commandRunner.observeFlag(XMParameters.COMMAND_ALLOW_KEYLESS).subscribe(this::applyKeylessResult)
        );

        // The ALLOW_START capability is stored as hornActive, which is the value
        // updateToggleStates uses for the keyless toggle. IMMOBILIZATION, below, is stored as
        // locked and gates the immobilize toggle.
        this.subscriptions.add(
                carConnection.hasCapability(XMCapabilityKey.ALLOW_START)
                        .subscribe(
                                availability::setHornActive
                                , this::handleLoadError
                        )
        );

        this.subscriptions.add(
                carConnection.hasCapability(XMCapabilityKey.IMMOBILIZATION)
                        .subscribe(
                                availability::setLocked
                                , this::handleLoadError
                        )
        );

        this.subscriptions.add(
                carConnection.hasCapability(XMCapabilityKey.NON_EXTENSIBLE)
                        .subscribe(
                                availability::setSeatHeated
                                , this::handleLoadError
                        )
        );

        this.subscriptions.add(
                carConnection.hasCapability(XMCapabilityKey.NON_EXCLUSIVE)
                        .subscribe(
                                availability::setSunroofOpen
                                , this::handleLoadError
                        )
        );

        this.subscriptions.add(
                this.boxApi.getBoxMode().subscribe(
                        this.boxState::setBoxMode
                        , this::handleLoadError
                )
        );

        // The secure-by-app state is kept in boxState's climate-control property, which
        // showSecureByAppDialog reads to pick the command and dialog text.
        this.subscriptions.add(
                this.boxApi.getSecureByApp().subscribe(
                        this.boxState::setClimateControl
                        , this::handleLoadError
                )
        );

        // These two flag streams have no error handler, unlike the data streams above.
        this.subscriptions.add(
                this.commandRunner.observeFlag(XMParameters.COMMAND_SET_BOX_MODE).subscribe(this::applyBoxModeResult)
        );

        this.subscriptions.add(
                this.commandRunner.observeFlag(XMParameters.COMMAND_SECURE_BY_APP).subscribe(this::applySecureByAppResult)
        );

        // A change on either link only triggers a recompute. Errors on these two streams are
        // logged without showing the user a message.
        subscriptions.add(
                this.carConnection
                        .observeConnectionState()
                        .subscribe(
                                this::onConnectionStateChanged
                                , this::logAvailabilityError
                        )
        );

        subscriptions.add(
                this.connectionStatus
                        .observeConnectivity()
                        .subscribe(
                                this::onStatusChanged
                                , this::logAvailabilityError
                        )
        );

    }

    private void logAvailabilityError(Throwable throwable) {
        // hiding errors
        Timber.e(throwable, "Failed to update commands availability");
    }

    /**
     * Demo-account and forbidden-remote failures show an error and call refreshCommands. A
     * ConnectionException shows the no-internet message, and anything else is logged and shown as
     * unexpected. In every case the controls are notified and the given pending flag is cleared.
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
            Timber.e(throwable, "Showing unexpected error for immobilization command");
            messages.showMessage(localization.getUnexpectedErrorText());
        }
        this.boxState.notifyControlsChanged();
        pendingStatus.set(false);
    }

    /**
     * Picks the timed-flag duration: 3 when isGsmOnly() is false and the UART link is
     * STATE_CONNECTED, otherwise 30. For example, a command sent while UART is disconnected gets
     * 30, and a GSM-only command gets 30 even with UART connected. The user is then told the
     * command was sent.
     */
    private void sendCommand(XMParameters command) {
        final long timeout = !command.isGsmOnly() && carConnection.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED ? 3L : 30L;
        this.commandRunner.setFlagTemporarily(command, timeout);
        this.messages.showInfoMessage(localization.getCommandSentText());
    }

    /**
     * The box mode is read once, when the dialog opens. Confirming sends enterNormalMode if that
     * mode was IMMOBILIZED. Any other mode, including UNKNOWN, sends enterImmobilizedMode.
     */
    private void showImmobilizationDialog() {
        final boolean isImmobilized = this.boxState.getBoxMode() == XMBoxMode.IMMOBILIZED;

        this.navigator.showConfirmDialog(
                isImmobilized ? localization.getImmobilizationVerificationReverseLabel() : localization.getImmobilizationVerificationLabel(),
                localization.getMyCarYesLabel(),
                localization.getMyCarNoLabel(),

                new AlertDialogFragment.IAlertDialog() {

                    @Override
                    public void onPositive() {
                        if (isImmobilized) {
                            // Both branches touch the same immobilizationPending flag and arm the
                            // same COMMAND_SET_BOX_MODE timed flag. The enable/disable handler
                            // names do not change which flag is used.
                            carConnection.enterNormalMode()
                                    .doOnSubscribe(this::onEnableSuccess).subscribe(ImmobilizationViewModel.this::ignoreResult, this::onEnableError, this::onEnableComplete);
                        } else {

                            carConnection.enterImmobilizedMode()
                                    .doOnSubscribe(this::onDisableSuccess).subscribe(ImmobilizationViewModel.this::ignoreResult, this::onDisableError, this::onDisableComplete);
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
                        setPending(immobilizationPending);
                    }

                    private void onEnableError(Throwable throwable) {
                        handleCommandError(throwable, immobilizationPending);
                    }

                    private void onEnableComplete() {
                       sendCommand(XMParameters.COMMAND_SET_BOX_MODE);
                    }

                    private void onDisableSuccess() {
                        setPending(immobilizationPending);
                    }

                    private void onDisableError(Throwable throwable) {
                        handleCommandError(throwable, immobilizationPending);
                    }

                    private void onDisableComplete() {
                        sendCommand(XMParameters.COMMAND_SET_BOX_MODE);
                    }
                }
        );
        // Records the target state when the dialog is shown, before the user has answered.
        this.getTracker().toggleImmobilizationImmobilization(!isImmobilized);
    }

    /**
     * Sends disableKeyless when the heated-seats value is ENABLED and enableKeyless for any other
     * value, including null. No confirmation dialog is shown.
     */
    private void toggleKeyless() {

        final boolean enabled = this.boxState.getHeatedSeats() == XMEnabled.ENABLED;

        if(enabled) {
            this.carConnection.disableKeyless()
                    .doOnSubscribe(this::onKeylessEnableSuccess).subscribe(this::ignoreResult, this::onKeylessEnableError, this::onKeylessEnableComplete);
        } else {
            this.carConnection.enableKeyless()
                    .doOnSubscribe(this::onKeylessDisableSuccess).subscribe(this::ignoreResult, this::onKeylessDisableError, this::onKeylessDisableComplete);
        }

        this.getTracker().toggleImmobilizationKeyless(!enabled);
    }

    /**
     * Load errors only inform the user. Pending flags and toggles are left as they are.
     */
    private void handleLoadError(Throwable throwable) {
        Timber.e(throwable, "Error loading data");

        if (throwable instanceof ConnectionException) {
            messages.showMessage(localization.getNoInternetConnectionMessage());
        } else {
            Timber.e(throwable, "Showing unexpected error when loading immobilization data");
            messages.showMessage(localization.getUnexpectedErrorText());
        }
    }

    /**
     * Commands emit Void, so only completion or error matters. This no-op fills subscribe's onNext
     * slot.
     */
    private void ignoreResult(Void result){

    }

    /**
     * ENABLED leads to disableSecureByApp on confirm, and any other value leads to
     * enableSecureByApp. Both paths use secureByAppPending and the COMMAND_SECURE_BY_APP timed
     * flag.
     */
    private void showSecureByAppDialog() {
        final boolean isSecurityEnabled = this.boxState.getClimateControl() == XMEnabled.ENABLED;

        this.navigator.showConfirmDialog(
                isSecurityEnabled ? localization.getMyCarSecureByAppVerificationReverseLabel() : localization.getMyCarSecureByAppVerificationLabel(),
                localization.getMyCarYesLabel(),
                localization.getMyCarNoLabel(),

                new AlertDialogFragment.IAlertDialog() {

                    @Override
                    public void onPositive() {
                        if (isSecurityEnabled) {
                            carConnection.disableSecureByApp()
                                    .doOnSubscribe(this::onEnableSuccess).subscribe(ImmobilizationViewModel.this::ignoreResult, this::onEnableError, this::onEnableComplete);
                        } else {

                            carConnection.enableSecureByApp()
                                    .doOnSubscribe(this::onDisableSuccess).subscribe(ImmobilizationViewModel.this::ignoreResult, this::onDisableError, this::onDisableComplete);
                        }
                    }

                    @Override
                    public void onNegative() {
                        // ensure that ui is refreshed
                        boxState.setClimateControl(boxState.getClimateControl());
                    }

                    @Override
                    public void onCancel() {
                        // ensure that ui is refreshed
                        boxState.setClimateControl(boxState.getClimateControl());
                    }

                    private void onEnableSuccess() {
                        setPending(secureByAppPending);
                    }

                    private void onEnableError(Throwable throwable) {
                        handleCommandError(throwable, secureByAppPending);
                    }

                    private void onEnableComplete() {
                        sendCommand(XMParameters.COMMAND_SECURE_BY_APP);
                    }

                    private void onDisableSuccess() {
                        setPending(secureByAppPending);
                    }

                    private void onDisableError(Throwable throwable) {
                        handleCommandError(throwable, secureByAppPending);
                    }

                    private void onDisableComplete() {
                        sendCommand(XMParameters.COMMAND_SECURE_BY_APP);
                    }
                }
        );
        this.getTracker().toggleImmobilizationSecurityByApp(!isSecurityEnabled);
    }

    private void setPending(ObservableBoolean status) {
        status.set(true);
    }

    /**
     * A toggle can be enabled only while the UART link is STATE_CONNECTED or the network is
     * connected. Secure-by-app also needs the network itself, so with UART connected and no
     * network it stays off while the other two follow their capability and pending flags. Example:
     * network up, locked true and immobilizationPending false give an enabled immobilize toggle,
     * which disables once the pending flag turns true.
     */
    private void updateToggleStates() {

        if(this.carConnection.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED || this.connectionStatus.isConnected()) {
            this.secureByAppToggle.setEnabled(this.connectionStatus.isConnected() && !this.secureByAppPending.get());
            this.immobilizeToggle.setEnabled(this.availability.getLocked() && !this.immobilizationPending.get());
            this.keylessToggle.setEnabled(this.availability.getHornActive() && !this.startPending.get());
        } else {
            this.secureByAppToggle.setEnabled(false);
            this.immobilizeToggle.setEnabled(false);
            this.keylessToggle.setEnabled(false);
        }
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    /**
     * The null check covers a pause that comes before any onReady. After unsubscribing, the
     * toggles keep their last state until the next onReady.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }

    /**
     * Subscriptions restart after super.onReady on every call. The no-internet message is shown
     * even when the UART link alone would allow commands.
     */
    @Override
    public void onReady() {
        super.onReady();
        subscribeToUpdates();

        if(!this.connectionStatus.isConnected()) {
            messages.showMessage(localization.getNoInternetConnectionMessage());
        }
    }

    public CarState getAvailability() {
        return availability;
    }
    public ActionState getImmobilizeToggle() {
        return immobilizeToggle;
    }

    public ObservableBoolean getImmobilizationPending() {
        return immobilizationPending;
    }

    public ObservableBoolean getStartPending() {
        return startPending;
    }


    public ObservableBoolean getSecureByAppPending() {
        return secureByAppPending;
    }

    public ActionState getKeylessToggle() {
        return keylessToggle;
    }

    public VehicleState getBoxState() {
        return boxState;
    }

    public ActionState getSecureByAppToggle() {
        return secureByAppToggle;
    }
}
