/*
 * Shows the immobilization screen. The injector supplies a screen view model and a header view
 * model, which are bound to the layout, and the overrides give the base fragment its layout
 * resource, screen type number and localized title.
 */
package com.melrorio.garbevio.main.detail.mycar;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.ImmobilizationBinding;

public class ImmobilizationFragment extends BaseFragment {

	protected ImmobilizationViewModel viewModel;
	protected VehicleInfoViewModel localizationView;

	public static BaseFragment newInstance() {
		return new ImmobilizationFragment();
	}

	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_immobilization;
	}

	/**
	 * The cast requires the inflated layout to produce an ImmobilizationBinding, and injection
	 * must have filled both fields first or the layout receives null models.
	 */
	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((ImmobilizationBinding) binding).setImmobilizationViewModel(viewModel);
		((ImmobilizationBinding) binding).setHeaderViewModel(localizationView);
	}

	@Override
	protected int getFragmentType() {
		return 29;
	}

	@Override
	public String getTitle() {
		return localization.getImmobilizationTitle();
	}
}
