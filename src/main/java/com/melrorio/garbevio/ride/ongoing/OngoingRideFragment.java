/*
 * Ongoing ride fragment that binds an OngoingRideViewModel and a ScaledValueViewModel to its
 * layout, and registers its host activity as the view model's ride state listener only while it is
 * resumed.
 */
package com.melrorio.garbevio.ride.ongoing;

import android.os.Bundle;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.databinding.OngoingRideBindingBase;
import com.melrorio.garbevio.main.ScaledValueViewModel;
import com.melrorio.garbevio.realtime.CountListener;

public class OngoingRideFragment extends BaseFragment {

	protected OngoingRideViewModel viewModel;

	protected ScaledValueViewModel toolbarViewModel;

	@Override
	public String getTitle() {
		return localization.getOnTheGoScreenTitle();
	}

	@Override
	protected void injectMembers(AppInjector injector) {
		injector.inject(this);
	}

	/**
	 * Clearing the listener on pause stops ride state counts from reaching the activity while the
	 * fragment is not resumed.
	 */
	@Override
	public void onPause() {
		super.onPause();
		viewModel.setRideStateListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cast requires the host activity to implement CountListener, and otherwise it throws
		// ClassCastException.
		viewModel.setRideStateListener((CountListener) getActivity());
	}

	@Override
	protected void setupViewModels(Bundle savedInstanceState) {
		((OngoingRideBindingBase) binding).setViewModel(viewModel);
		((OngoingRideBindingBase) binding).setScaledValue(toolbarViewModel);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_ongoing_ride;
	}

	@Override
	protected int getFragmentType() {
		return 23;
	}

}
