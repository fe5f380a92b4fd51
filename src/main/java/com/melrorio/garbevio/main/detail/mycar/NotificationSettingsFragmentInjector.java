/*
 * Dagger members injector for the notification settings fragment. Each injectMembers call takes a
 * value from both providers, the vehicle info view model first and then the CarAlarmViewModel, and
 * assigns them to the fragment's protected fields in the shared package.
 */
package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationSettingsFragmentInjector implements MembersInjector<NotificationSettingsFragment> {
	private final Provider<VehicleInfoViewModel> localizationViewProvider;

	private final Provider<CarAlarmViewModel> viewModelProvider;

	public NotificationSettingsFragmentInjector(Provider<VehicleInfoViewModel> localizationViewProvider,
		Provider<CarAlarmViewModel> viewModelProvider) {
		this.localizationViewProvider = localizationViewProvider;
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(NotificationSettingsFragment instance) {
		injectLocalizationView(instance, localizationViewProvider.get());
		injectViewModel(instance, viewModelProvider.get());
	}

	/**
	 * Public static setters let generated code fill one field alone without going through the
	 * providers.
	 */
	public static void injectLocalizationView(NotificationSettingsFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(NotificationSettingsFragment instance, CarAlarmViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
