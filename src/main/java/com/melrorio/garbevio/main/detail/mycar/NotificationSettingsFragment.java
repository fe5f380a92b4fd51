/*
 * Shows the notification settings screen. The injected CarAlarmViewModel is bound as the my-car
 * item and the vehicle info view model as car info, and the overrides give the base fragment its
 * layout, screen type number and title.
 */
package com.melrorio.garbevio.main.detail.mycar;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.CarInfoBindingBase;

public class NotificationSettingsFragment extends BaseFragment {

	protected CarAlarmViewModel viewModel;
	protected VehicleInfoViewModel localizationView;

	public static BaseFragment newInstance() {
		return new NotificationSettingsFragment();
	}

	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_notification_settings;
	}

	/**
	 * The cast holds only if the inflated layout's binding is a CarInfoBindingBase, and both
	 * fields must be injected before this runs.
	 */
	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((CarInfoBindingBase) binding).setMyCarItem(viewModel);
		((CarInfoBindingBase) binding).setCarInfo(localizationView);
	}

	@Override
	protected int getFragmentType() {
		return 30;
	}

	@Override
	public String getTitle() {
		return localization.getSecurityMenuNotifications();
	}
}
