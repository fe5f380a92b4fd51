package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;

/**
 * Static setters write the protected fields directly. This works because they share the fragment's
 * package.
 */
public final class AutolockFragmentInjector implements MembersInjector<AutolockFragment> {
	public static void injectLocalizationView(AutolockFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(AutolockFragment instance, AutolockViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
