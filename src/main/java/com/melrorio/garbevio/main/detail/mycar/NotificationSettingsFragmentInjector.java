package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;

/**
 * Static setters write the protected fields directly. This works because they share the fragment's
 * package.
 */
public final class NotificationSettingsFragmentInjector implements MembersInjector<NotificationSettingsFragment> {
	public static void injectLocalizationView(NotificationSettingsFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(NotificationSettingsFragment instance, CarAlarmViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
