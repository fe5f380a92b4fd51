/*
 * Backs the my-car menu. Five ActionStates each open a screen through the navigator and report the
 * click to the action handler. Once ready, it loads the selected car's names and four capability
 * flags into capabilityState for the layout. Subscriptions are rebuilt in onReady and released in
 * onPause, and with no car selected nothing is loaded.
 */
package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.data.model.car.Car;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import cz.garbevio.communication.model.enums.XMCapabilityKey;

import timber.log.Timber;

import rx.subscriptions.CompositeSubscription;

public class MyCarViewModel extends BaseViewModel {

	private final AppNavigator navigator;
	private final ActionState onSettingsClick;
	private final ActionState onAutolockClick;
	private final ActionState onImmobilizationClick;
	private final ActionState onNotificationsClick;
	private final ActionState onSirenClick;
	private final LocalizedStrings localization;
	private final CarSelectionRepository preferences;
	private final BoxApi bluetooth;
	/**
	 * The layout reads this through getCapabilityState. The capability streams write into it
	 * through setters as named, for instance SIREN through setTrunkOpen and ALLOW_START through
	 * setHornActive.
	 */
	private CarState capabilityState = new CarState();
	private CompositeSubscription subscriptions;

	public MyCarViewModel(ActionHandler actionHandler,
	                      UserSettings userSettings,
	                      LocalizedStrings localization,
	                      CarSelectionRepository preferences,
	                      AppNavigator navigator, BoxApi bluetooth) {
		super(userSettings, actionHandler);
		this.navigator = navigator;
		this.localization = localization;
		this.preferences = preferences;
		this.bluetooth = bluetooth;

		// Every action navigates first and then reports the click to the action handler.
		onSirenClick = new ActionState(() -> {
			this.navigator.openFragment29();
			actionHandler.clickSirenSiren();
		});
		onAutolockClick = new ActionState(() -> {
			this.navigator.openFragment30();
			actionHandler.clickSecurityAutolock();
		});
		onImmobilizationClick = new ActionState(() -> {
			this.navigator.openFragment31();
			actionHandler.clickSecurityImmobilization();
		});
		onNotificationsClick = new ActionState(() -> {
			this.navigator.openFragment36();
			actionHandler.clickSecurityNotificationSettings();
		});
		onSettingsClick = new ActionState(() -> {
			this.navigator.openFragment37();
			actionHandler.clickSecurityServiceMode();
		});

		// Reported once per construction, not on every onReady.
		actionHandler.viewSecurity();
	}

	/**
	 * A new composite is built each time, since onPause unsubscribes the last one. With no car
	 * selected nothing is added, so capabilityState keeps whatever it held and the header texts
	 * are not refreshed. Each of the four capability lookups logs its own failure and leaves its
	 * property unchanged.
	 */
	private void subscribeToCapabilities() {
		subscriptions = new CompositeSubscription();
		if(preferences.isCarSelected()) {
			subscriptions.add(preferences.getCarDetails().subscribe(this::onCapabilitiesLoaded, this::logLoadError));

			subscriptions.add(bluetooth.hasCapability(XMCapabilityKey.SIREN)
					.subscribe(capabilityState::setTrunkOpen,
							e -> Timber.e(e, "Failed to load siren capability")));

			subscriptions.add(bluetooth.hasCapability(XMCapabilityKey.NON_EXCLUSIVE)
					.subscribe(capabilityState::setSunroofOpen,
							e -> Timber.e(e, "Failed to load exclusive capability")));

			subscriptions.add(bluetooth.hasCapability(XMCapabilityKey.NON_EXTENSIBLE)
					.subscribe(capabilityState::setSeatHeated,
							e -> Timber.e(e, "Failed to load extensible capability")));

			subscriptions.add(bluetooth.hasCapability(XMCapabilityKey.ALLOW_START)
					.subscribe(capabilityState::setHornActive,
							e -> Timber.e(e, "Failed to load allow start capability")));
		}
	}

	private void logLoadError(Throwable e) {
		Timber.e(e, "Error loading data");
	}

	/**
	 * Each of the three calls raises a data-binding change notice for a single property id, in the
	 * order title, subtitle, footer.
	 */
	private void onCapabilitiesLoaded(Car car) {
		onTitleChanged(car.getFullModelName());
		onSubtitleChanged(car.getNick());
		onFooterChanged(car.getRegistrationId());
	}

	public void onTitleChanged(String title) {
		notifyPropertyChanged(49);
	}

	public void onSubtitleChanged(String title) {
		notifyPropertyChanged(50);
	}

	public void onFooterChanged(String title) {
		notifyPropertyChanged(52);
	}

	public LocalizedStrings getLocalization() {
		return localization;
	}

	public CarState getCapabilityState() {
		return capabilityState;
	}

	public ActionState getOnSirenClick() {
		return onSirenClick;
	}

	public ActionState getOnNotificationsClick() {
		return onNotificationsClick;
	}

	public ActionState getOnAutolockClick() {
		return onAutolockClick;
	}

	public ActionState getOnImmobilizationClick() {
		return onImmobilizationClick;
	}

	public ActionState getOnSettingsClick() {
		return onSettingsClick;
	}

	@Override
	public void onReady() {
		super.onReady();
		subscribeToCapabilities();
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
