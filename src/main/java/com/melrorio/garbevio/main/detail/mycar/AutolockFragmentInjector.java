/*
 * Dagger members injector for the autolock fragment. injectMembers takes one value from each
 * provider, the header view model first and then the screen's view model, and writes them straight
 * into the fragment's protected fields, which it can reach because both classes share a package.
 */
package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AutolockFragmentInjector implements MembersInjector<AutolockFragment> {
	private final Provider<VehicleInfoViewModel> localizationViewProvider;

	private final Provider<AutolockViewModel> viewModelProvider;

	public AutolockFragmentInjector(Provider<VehicleInfoViewModel> localizationViewProvider,
		Provider<AutolockViewModel> viewModelProvider) {
		this.localizationViewProvider = localizationViewProvider;
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(AutolockFragment instance) {
		injectLocalizationView(instance, localizationViewProvider.get());
		injectViewModel(instance, viewModelProvider.get());
	}

	/**
	 * The public static setters let other generated code set a single field without going through
	 * the providers.
	 */
	public static void injectLocalizationView(AutolockFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(AutolockFragment instance, AutolockViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
