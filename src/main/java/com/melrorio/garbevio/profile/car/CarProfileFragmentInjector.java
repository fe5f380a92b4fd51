package com.melrorio.garbevio.profile.car;

import f.a_2;

public final class CarProfileFragmentInjector implements a_2<CarProfileFragment> {

	/**
	 * Writes the protected field directly, so both classes must stay in this package.
	 */
	public static void injectViewModel(CarProfileFragment instance, CarProfileViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
