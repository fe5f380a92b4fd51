/*
 * Hosts the fuel screen: it supplies the fragment_gas layout and a title, gets a FuelViewModel and
 * a ScaledValueViewModel through injectMembers, and binds both into the layout in setupViewModels.
 */
package com.melrorio.garbevio.main.fuel;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.ItemStatusBinding;
import com.melrorio.garbevio.main.ScaledValueViewModel;

public class FuelFragment extends BaseFragment {

	public FuelFragment() {
	}

	public static BaseFragment newInstance() {
		return new FuelFragment();
	}

	@Override
	protected int getFragmentType() {
		return 3;
	}

	@Override
	public String getTitle() {
		return localization.getFuelTitle();
	}

	protected FuelViewModel viewModel;
	
	protected ScaledValueViewModel callbacks;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_gas;
	}

	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	/**
	 * Both casts require fragment_gas to produce ItemStatusBinding, and injection must have run
	 * first, or the bound values are null.
	 */
	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((ItemStatusBinding) binding).setViewModel(viewModel);
		((ItemStatusBinding) binding).setState(callbacks);
	}
}
