/*
 * Shows the autolock screen. Once the injector has filled in its two view models, it binds them to
 * the layout as the detail and header models, and it gives the base fragment its layout, screen
 * type number and localized title.
 */
package com.melrorio.garbevio.main.detail.mycar;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.MyCarDetailBinding;

public class AutolockFragment extends BaseFragment {

	protected AutolockViewModel viewModel;
	protected VehicleInfoViewModel localizationView;

	public static BaseFragment newInstance() {
		return new AutolockFragment();
	}

	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_autolock;
	}

	/**
	 * The cast only works if the inflated layout's binding is a MyCarDetailBinding, and both
	 * fields must already be injected or the layout gets null models.
	 */
	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((MyCarDetailBinding) binding).setDetailModel(viewModel);
		((MyCarDetailBinding) binding).setHeaderModel(localizationView);
	}

	@Override
	protected int getFragmentType() {
		return 36;
	}

	@Override
	public String getTitle() {
		return localization.getAutolockTitle();
	}
}
