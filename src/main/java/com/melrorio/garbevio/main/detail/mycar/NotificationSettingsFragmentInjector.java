package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import f.a_2;

/**
 * Static setters write the protected fields directly. This works because they share the fragment's
 * package.
 */
public final class NotificationSettingsFragmentInjector implements a_2<NotificationSettingsFragment> {
	public static void injectLocalizationView(NotificationSettingsFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(NotificationSettingsFragment instance, CarAlarmViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
