package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;

/**
 * Static setters write the protected fields directly. This works because they share the fragment's
 * package.
 */
public final class ImmobilizationFragmentInjector implements MembersInjector<ImmobilizationFragment> {
	public static void injectLocalizationView(ImmobilizationFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(ImmobilizationFragment instance, ImmobilizationViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
