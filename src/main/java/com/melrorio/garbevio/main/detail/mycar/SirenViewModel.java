/*
 * Drives the siren switch. A press runs loadSirenState, which picks enable or disable from the
 * last value the siren stream stored in state, calls the box API and, on completion, starts a
 * temporary command flag and shows a turning-on or turning-off message. The flag, connectivity and
 * siren streams subscribed in onReady feed back into the switch's enabled state, with inProgress
 * as the shared busy flag. onPause drops the subscriptions.
 */
package com.melrorio.garbevio.main.detail.mycar;

import androidx.databinding.ObservableBoolean;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.TemporaryFlagStore;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.VehicleState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;
import cz.garbevio.communication.exception.RemoteSecurityCommandsNotAllowedException;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMParameters;

import timber.log.Timber;

import rx.subscriptions.CompositeSubscription;

public class SirenViewModel extends BaseViewModel {

	private final ActionState sirenSwitch;
	private final BoxApi bluetooth;
	private final LocalizedStrings localization;
	private final TemporaryFlagStore commandManager;
	private final CarDataSource connection;
	private final CarSelectionRepository preferences;
	private final MessageNotifier notifier;
	private final NetworkStatus capabilities;
	/**
	 * Holds the last siren value from CarDataSource. It is written through setAutoHold and read
	 * through getAutoHold when the switch is pressed.
	 */
	private final VehicleState state = new VehicleState();
	/**
	 * Busy flag for the layout. It is raised when a request is subscribed, copied from the command
	 * flag stream, and lowered after an error.
	 */
	private ObservableBoolean inProgress;
	private CompositeSubscription subscriptions;

	public SirenViewModel(ActionHandler actionListener, UserSettings screenTracker, LocalizedStrings localization,
			CarSelectionRepository preferences, BoxApi bluetooth, CarDataSource connection, MessageNotifier notifier,
			NetworkStatus capabilities, TemporaryFlagStore commandManager) {
		super(screenTracker, actionListener);
		this.localization = localization;
		this.preferences = preferences;
		this.bluetooth = bluetooth;
		this.capabilities = capabilities;
		this.connection = connection;
		this.notifier = notifier;
		this.commandManager = commandManager;

		inProgress = new ObservableBoolean(false);

		sirenSwitch = new ActionState(this::loadSirenState);

		// Starts the switch disabled while a siren command flag from an earlier press is still set
		// in the shared store.
		initSirenAvailability();
		actionListener.viewSiren();
	}

	public LocalizedStrings getLocalization() {
		return localization;
	}

	public ObservableBoolean getLoading() {
		return inProgress;
	}

	public VehicleState getState() {
		return state;
	}

	public ActionState getSirenSwitch() {
		return sirenSwitch;
	}

	/**
	 * Copying the flag into the busy flag keeps the switch off for the whole countdown. When the
	 * flag clears, the switch comes back only if connected.
	 */
	private void onSirenAllowedChanged(Boolean isAllowed) {
		inProgress.set(isAllowed);

		updateSirenState();
	}

	private void onSirenStreamDone() {
		setBusy(inProgress);
	}

	private void onCapabilitiesChanged(Boolean hasConnectivity) {
		updateSirenState();
	}

	private void logAvailabilityError(Throwable e) {
		Timber.e(e, "Failed to update commands availability");
	}

	private void onSirenLoadError(Throwable error) {
		handleCommandError(error, inProgress);
	}

	private void onSirenDataReady() {
		setBusy(inProgress);
	}

	private void onSirenError(Throwable error) {
		handleCommandError(error, inProgress);
	}

	/**
	 * Connected with the flag still set gives true && false, so the switch stays disabled.
	 */
	private void updateSirenState() {
		boolean bluetoothConnected = capabilities.isConnected();
		sirenSwitch.setEnabled(bluetoothConnected && !inProgress.get());
	}

	private void initSirenAvailability() {
		sirenSwitch.setEnabled(!commandManager.isFlagSet(XMParameters.COMMAND_ALLOW_SECURITY_SIREN));
	}

	/**
	 * A stored value other than ENABLED, including none yet, sends enable, and ENABLED sends
	 * disable. The busy flag goes up on subscribe, errors reach handleCommandError, and completion
	 * starts the flag. The tracker gets the direction immediately, before the request ends.
	 */
	private void loadSirenState() {
		boolean alarmIsOff = state.getAutoHold() != XMEnabled.ENABLED;
		if(alarmIsOff) {
			bluetooth.enableSiren()
					.doOnSubscribe(this::onSirenDataReady)
					.subscribe(this::onLoadCompleted, this::onSirenError, this::enableSiren);
		} else {
			bluetooth.disableSiren()
					.doOnSubscribe(this::onSirenStreamDone)
					.subscribe(this::onLoadCompleted, this::onSirenLoadError, this::disableSiren);
		}

		getTracker().toggleSirenAllowSiren(alarmIsOff);
	}

	private void setBusy(ObservableBoolean busy) {
		busy.set(true);
	}

	private void enableSiren() {
		sendSirenCommand(XMParameters.COMMAND_ALLOW_SECURITY_SIREN, true);
	}

	private void disableSiren() {
		sendSirenCommand(XMParameters.COMMAND_ALLOW_SECURITY_SIREN, false);
	}

	/**
	 * A parameter that isn't GSM-only, with the UART link in STATE_CONNECTED, gets a timeout of 3,
	 * and any other case gets 30. For the siren parameter, enable true shows the turning-on text
	 * and false shows the turning-off text, while other parameters get the generic sent text.
	 */
	private void sendSirenCommand(XMParameters parameter, boolean enable) {
		// commands sent over a connected Bluetooth link are locked for a shorter time
		long timeout = !parameter.isGsmOnly() && bluetooth.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED ? 3L : 30L;
		commandManager.setFlagTemporarily(parameter, timeout);

		if(parameter == XMParameters.COMMAND_ALLOW_SECURITY_SIREN) {
			notifier.showInfoMessage(enable ? localization.getSirenTurningOnText() : localization.getSirenTurningOffText());
		} else {
			notifier.showInfoMessage(localization.getCommandSentText());
		}
	}

	/**
	 * Both the demo error and the not-allowed error show an error message and end the command countdown. Any
	 * other error is logged and shown as unexpected. Every path refreshes the controls and clears
	 * the passed busy flag.
	 */
	private void handleCommandError(Throwable error, ObservableBoolean command) {
		if (error instanceof OperationNotSupportedInDemoVersionException) {
			notifier.showErrorMessage(localization.getDemoAccountNoRightText(), true);
			bluetooth.refreshCommands();
		} else if (error instanceof RemoteSecurityCommandsNotAllowedException) {
			notifier.showErrorMessage(command == inProgress ? localization.getSirenNotAuthorizedText() :
					localization.getForbiddenSecondaryText(), true);
			bluetooth.refreshCommands();
		} else {
			Timber.e(error, "Showing unexpected error for siren command");
			notifier.showMessage(localization.getUnexpectedErrorText());
		}
		state.notifyControlsChanged();
		command.set(false);
	}

	/**
	 * A fresh composite is built on each onReady, because a CompositeSubscription unsubscribed in
	 * onPause unsubscribes anything added afterwards.
	 */
	private void subscribeToEvents() {
		subscriptions = new CompositeSubscription();
		subscriptions.add(connection.getSirenAllowed()
				.subscribe(state::setAutoHold, this::logLoadError));
		subscriptions.add(commandManager.observeFlag(XMParameters.COMMAND_ALLOW_SECURITY_SIREN)
				.subscribe(this::onSirenAllowedChanged));
		subscriptions.add(capabilities.observeConnectivity().subscribe(this::onCapabilitiesChanged, this::logAvailabilityError));
	}

	private void logLoadError(Throwable e) {
		Timber.e(e, "Error loading data");
	}

	private void onLoadCompleted(Void aVoid) {

	}

	@Override
	public void onReady() {
		super.onReady();
		subscribeToEvents();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Guards a pause that comes before the first onReady.
		if (subscriptions != null) {
			subscriptions.unsubscribe();
		}
	}
}
