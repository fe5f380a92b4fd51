/*
 * Dagger members injector for CarProfileFragment that fetches a CarProfileViewModel from its
 * provider on each injectMembers call and assigns it to the fragment's protected viewModel field
 * through the static injectViewModel helper.
 */
package com.melrorio.garbevio.profile.car;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CarProfileFragmentInjector implements MembersInjector<CarProfileFragment> {

	private final Provider<CarProfileViewModel> viewModelProvider;

	public CarProfileFragmentInjector(Provider<CarProfileViewModel> viewModelProvider) {
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(CarProfileFragment instance) {
		injectViewModel(instance, viewModelProvider.get());
	}

	public static void injectViewModel(CarProfileFragment instance, CarProfileViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
