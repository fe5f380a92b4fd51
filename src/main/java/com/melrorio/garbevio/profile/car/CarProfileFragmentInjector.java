package com.melrorio.garbevio.profile.car;

import dagger.MembersInjector;

public final class CarProfileFragmentInjector implements MembersInjector<CarProfileFragment> {

	/**
	 * Writes the protected field directly, so both classes must stay in this package.
	 */
	public static void injectViewModel(CarProfileFragment instance, CarProfileViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
