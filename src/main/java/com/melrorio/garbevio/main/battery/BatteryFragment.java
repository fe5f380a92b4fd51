package com.melrorio.garbevio.main.battery;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.LabelBinding3;

/**
 * Battery screen. It binds the injected BatteryViewModel into a layout that must generate
 * LabelBinding3.
 */
public class BatteryFragment extends BaseFragment {

	public BatteryFragment() {
	}

	public static BaseFragment newInstance() {
		return new BatteryFragment();
	}

	@Override
	protected int getFragmentType() {
		return 16;
	}

	@Override
	public String getTitle() {
		return localization.getBatteryTitle();
	}

	protected BatteryViewModel viewModel;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_battery;
	}

	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	/**
	 * The cast fails with ClassCastException unless fragment_battery produces LabelBinding3.
	 * viewModel is null here if injection has not run.
	 */
	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((LabelBinding3) binding).setLabelViewModel(viewModel);
	}
}
