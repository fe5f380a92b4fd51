package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;

/**
 * Static setters write the protected fields directly. Same-package access allows it.
 */
public final class MyCarFragmentInjector implements MembersInjector<MyCarFragment> {
	public static void injectLocalizationView(MyCarFragment instance, VehicleInfoViewModel localizationView) {
		instance.localizationView = localizationView;
	}

	public static void injectViewModel(MyCarFragment instance, MyCarViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
