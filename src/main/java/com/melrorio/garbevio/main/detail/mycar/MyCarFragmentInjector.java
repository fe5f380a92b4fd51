/*
 * Dagger members injector for the my-car fragment. injectMembers takes one value from each
 * provider, the header first, and writes each into the fragment's protected field in the same
 * package.
 */
package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyCarFragmentInjector implements MembersInjector<MyCarFragment> {
	private final Provider<VehicleInfoViewModel> localizationViewProvider;

	private final Provider<MyCarViewModel> viewModelProvider;

	public MyCarFragmentInjector(Provider<VehicleInfoViewModel> localizationViewProvider,
		Provider<MyCarViewModel> viewModelProvider) {
		this.localizationViewProvider = localizationViewProvider;
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(MyCarFragment instance) {
		injectLocalizationView(instance, localizationViewProvider.get());
		injectViewModel(instance, viewModelProvider.get());
	}

	/**
	 * Static setters let generated code set one field alone, bypassing the providers.
	 */
	public static void injectLocalizationView(MyCarFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(MyCarFragment instance, MyCarViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
