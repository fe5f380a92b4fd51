/*
 * Dagger members injector for the immobilization fragment. Each injectMembers call takes a value
 * from both providers, the header view model first, and assigns them to the fragment's protected
 * fields, which it can reach because both classes are in one package.
 */
package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImmobilizationFragmentInjector implements MembersInjector<ImmobilizationFragment> {
	private final Provider<VehicleInfoViewModel> localizationViewProvider;

	private final Provider<ImmobilizationViewModel> viewModelProvider;

	public ImmobilizationFragmentInjector(Provider<VehicleInfoViewModel> localizationViewProvider,
		Provider<ImmobilizationViewModel> viewModelProvider) {
		this.localizationViewProvider = localizationViewProvider;
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(ImmobilizationFragment instance) {
		injectLocalizationView(instance, localizationViewProvider.get());
		injectViewModel(instance, viewModelProvider.get());
	}

	/**
	 * Public static setters let other generated code set one field at a time without using the
	 * providers.
	 */
	public static void injectLocalizationView(ImmobilizationFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(ImmobilizationFragment instance, ImmobilizationViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
