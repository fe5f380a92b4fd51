package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import f.a_2;

/**
 * Static setters write the protected fields directly. This works because they share the fragment's
 * package.
 */
public final class ImmobilizationFragmentInjector implements a_2<ImmobilizationFragment> {
	public static void injectLocalizationView(ImmobilizationFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(ImmobilizationFragment instance, ImmobilizationViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
