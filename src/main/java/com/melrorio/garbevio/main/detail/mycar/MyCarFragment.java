/*
 * Shows the my-car menu screen. It binds the injected menu view model as the detail model and the
 * vehicle info view model as car info, and reports its layout, screen type number and title to the
 * base fragment.
 */
package com.melrorio.garbevio.main.detail.mycar;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.AbstractCarInfoBinding;

public class MyCarFragment extends BaseFragment {

	protected MyCarViewModel viewModel;
	protected VehicleInfoViewModel localizationView;

	public static BaseFragment newInstance() {
		return new MyCarFragment();
	}
	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	/**
	 * The layout must produce an AbstractCarInfoBinding for this cast to hold, and both fields
	 * must be injected before it runs.
	 */
	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((AbstractCarInfoBinding) binding).setDetailModel(viewModel);
		((AbstractCarInfoBinding) binding).setCarInfo(localizationView);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_my_car;
	}

	@Override
	protected int getFragmentType() {
		return 19;
	}

	@Override
	public String getTitle() {
		return localization.getMyCarTitle();
	}
}
