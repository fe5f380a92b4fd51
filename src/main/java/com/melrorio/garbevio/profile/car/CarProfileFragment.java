/*
 * Car profile fragment that gets a CarProfileViewModel by injection and binds it to its layout as
 * the car profile variable.
 */
package com.melrorio.garbevio.profile.car;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.CarImageBinding;

public class CarProfileFragment extends BaseFragment {

	protected CarProfileViewModel viewModel;

	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	/**
	 * The base binding is cast to CarImageBinding, so fragment_car_profile must produce that
	 * binding type.
	 */
	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((CarImageBinding) binding).setCarProfile(viewModel);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_car_profile;
	}
}
