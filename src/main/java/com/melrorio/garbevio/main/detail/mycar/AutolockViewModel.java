/*
 * Drives the autolock-on-disconnect switch. A press runs loadAutolockState, which picks enable or
 * disable from the last value the car data stream put into state, calls the box API and, on
 * completion, starts a temporary command flag. The flag, connectivity and car data streams
 * subscribed in onReady feed back into the switch's enabled state, with inProgress as the busy
 * flag they all share. onPause drops the subscriptions.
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

public class AutolockViewModel extends BaseViewModel {

	private final ActionState autolockSwitch;
	private final BoxApi bluetooth;
	private final LocalizedStrings localization;
	private final TemporaryFlagStore commandManager;
	private final CarDataSource connection;
	private final CarSelectionRepository preferences;
	private final MessageNotifier notifier;
	private final NetworkStatus capabilities;
	/**
	 * Holds the last autolock value pushed by CarDataSource, which the switch press reads through
	 * getChargingEnabled.
	 */
	private final VehicleState state = new VehicleState();
	/**
	 * Busy flag for the layout. It is set when a request is subscribed, set or cleared by the
	 * command flag stream, and cleared after an error.
	 */
	private ObservableBoolean inProgress;
	private CompositeSubscription subscriptions;

	public AutolockViewModel(ActionHandler actionListener, UserSettings screenTracker, LocalizedStrings localization,
	                         CarSelectionRepository preferences, BoxApi bluetooth, CarDataSource connection,
	                         MessageNotifier notifier, NetworkStatus capabilities, TemporaryFlagStore commandManager) {
		super(screenTracker, actionListener);
		this.localization = localization;
		this.preferences = preferences;
		this.bluetooth = bluetooth;
		this.capabilities = capabilities;
		this.connection = connection;
		this.notifier = notifier;
		this.commandManager = commandManager;

		inProgress = new ObservableBoolean(false);

		autolockSwitch = new ActionState(this::loadAutolockState);

		// Before any stream emits, the switch starts disabled if an autolock command flag is still
		// set in the shared store, so a countdown begun earlier keeps it off.
		initAutolockAvailability();
		actionListener.viewAutolock();
	}

	public LocalizedStrings getLocalization() {
		return localization;
	}

	public ActionState getSwitch() {
		return autolockSwitch;
	}

	public ObservableBoolean getLoading() {
		return inProgress;
	}

	public VehicleState getState() {
		return state;
	}

	/**
	 * The flag stream's value is copied into the busy flag, so the switch stays off while the
	 * command flag is set and comes back, if connected, once the flag clears.
	 */
	private void onAutolockAllowedChanged(Boolean isAllowed) {
		inProgress.set(isAllowed);

		updateAutolockState();
	}

	private void onAutolockStreamDone() {
		setBusy(inProgress);
	}

	private void onCapabilitiesChanged(Boolean hasConnectivity) {
		updateAutolockState();
	}

	private void logAvailabilityError(Throwable e) {
		Timber.e(e, "Failed to update commands availability");
	}

	private void onAutolockLoadError(Throwable error) {
		handleCommandError(error, inProgress);
	}

	private void onAutolockDataReady() {
		setBusy(inProgress);
	}

	private void onAutolockError(Throwable error) {
		handleCommandError(error, inProgress);
	}

	/**
	 * Both conditions are needed: connected but with the flag still set gives true && false, so
	 * the switch stays disabled.
	 */
	private void updateAutolockState() {
		boolean bluetoothConnected = capabilities.isConnected();
		autolockSwitch.setEnabled(bluetoothConnected && !inProgress.get());
	}

	private void initAutolockAvailability() {
		autolockSwitch.setEnabled(!commandManager.isFlagSet(XMParameters.COMMAND_ALLOW_AUTOLOCK_ON_DISCONNECT));
	}

	/**
	 * Any value other than ENABLED, including no value yet, sends enable, and ENABLED sends
	 * disable. The busy flag goes up on subscribe, errors go to handleCommandError, and the
	 * completion handler starts the command flag. The tracker gets the direction right away,
	 * before the request finishes.
	 */
	private void loadAutolockState() {
		boolean alarmIsOff = state.getChargingEnabled() != XMEnabled.ENABLED;
		if(alarmIsOff) {
			bluetooth.enableAutolock()
					.doOnSubscribe(this::onAutolockDataReady)
					.subscribe(this::onLoadCompleted, this::onAutolockError, this::enableAutolock);
		} else {
			bluetooth.disableAutolock()
					.doOnSubscribe(this::onAutolockStreamDone)
					.subscribe(this::onLoadCompleted, this::onAutolockLoadError, this::disableAutolock);
		}

		getTracker().toggleAutolockAllowAutolockOnDisconnect(alarmIsOff);
	}

	private void setBusy(ObservableBoolean busy) {
		busy.set(true);
	}

	private void enableAutolock() {
		sendAutolockCommand(XMParameters.COMMAND_ALLOW_AUTOLOCK_ON_DISCONNECT);
	}

	private void disableAutolock() {
		sendAutolockCommand(XMParameters.COMMAND_ALLOW_AUTOLOCK_ON_DISCONNECT);
	}

	/**
	 * A parameter that isn't GSM-only, with the UART link in STATE_CONNECTED, gets a timeout of 3,
	 * and any other case gets 30. The store then emits the flag through observeFlag, which holds
	 * the switch disabled until the flag clears.
	 */
	private void sendAutolockCommand(XMParameters parameter) {
		// commands sent over a connected Bluetooth link are locked for a shorter time
		long timeout = !parameter.isGsmOnly() && bluetooth.getConnectionState() == UartService.ConnectionState.STATE_CONNECTED ? 3L : 30L;
		commandManager.setFlagTemporarily(parameter, timeout);

		notifier.showInfoMessage(localization.getCommandSentText());
	}

	/**
	 * Both the demo error and the not-allowed error show an error message and end the command countdown.
	 * Other errors get the generic text. Every path refreshes the controls and clears the passed
	 * busy flag.
	 */
	private void handleCommandError(Throwable error, ObservableBoolean command) {
		if (error instanceof OperationNotSupportedInDemoVersionException) {
			notifier.showErrorMessage(localization.getDemoAccountNoRightText(), true);
			bluetooth.refreshCommands();
		} else if (error instanceof RemoteSecurityCommandsNotAllowedException) {
			notifier.showErrorMessage(localization.getForbiddenSecondaryText(), true);
			bluetooth.refreshCommands();
		} else {
			notifier.showMessage(localization.getUnexpectedErrorText());
		}
		state.notifyControlsChanged();
		command.set(false);
	}

	/**
	 * A fresh composite is needed on each onReady, because an RxJava CompositeSubscription that
	 * was unsubscribed in onPause unsubscribes anything added to it later.
	 */
	private void subscribeToEvents() {
		subscriptions = new CompositeSubscription();
		subscriptions.add(connection.getAutolockOnDisconnect()
				.subscribe(state::setChargingEnabled, this::logLoadError));
		subscriptions.add(commandManager.observeFlag(XMParameters.COMMAND_ALLOW_AUTOLOCK_ON_DISCONNECT)
				.subscribe(this::onAutolockAllowedChanged));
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

		// Checked once here as well as through the stream, so the user is told of a missing
		// connection as soon as the screen is ready.
		if(!capabilities.isConnected()) {
			notifier.showMessage(localization.getNoInternetConnectionMessage());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Guards a pause that arrives before onReady has ever run.
		if (subscriptions != null) {
			subscriptions.unsubscribe();
		}
	}
}
