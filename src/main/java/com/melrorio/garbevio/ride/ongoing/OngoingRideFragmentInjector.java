package com.melrorio.garbevio.ride.ongoing;

import com.melrorio.garbevio.main.ScaledValueViewModel;

import dagger.MembersInjector;

/**
 * Each method sets a protected field that setupViewModels and onResume then use without a null
 * check.
 */
public final class OngoingRideFragmentInjector implements MembersInjector<OngoingRideFragment> {

	public static void injectViewModel(OngoingRideFragment instance, OngoingRideViewModel viewModel) {
		instance.viewModel = viewModel;
	}

	public static void injectToolbarViewModel(OngoingRideFragment instance, ScaledValueViewModel toolbarViewModel) {
		instance.toolbarViewModel = toolbarViewModel;
	}
}
