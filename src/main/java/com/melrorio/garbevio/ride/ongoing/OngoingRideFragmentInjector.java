/*
 * Dagger members injector for OngoingRideFragment that fetches the ride view model and the
 * scaled-value toolbar view model from their providers and assigns them to the fragment's
 * protected fields through the two static helpers.
 */
package com.melrorio.garbevio.ride.ongoing;

import com.melrorio.garbevio.main.ScaledValueViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OngoingRideFragmentInjector implements MembersInjector<OngoingRideFragment> {

	private final Provider<OngoingRideViewModel> viewModelProvider;

	private final Provider<ScaledValueViewModel> toolbarViewModelProvider;

	public OngoingRideFragmentInjector(Provider<OngoingRideViewModel> viewModelProvider,
		Provider<ScaledValueViewModel> toolbarViewModelProvider) {
		this.viewModelProvider = viewModelProvider;
		this.toolbarViewModelProvider = toolbarViewModelProvider;
	}

	@Override
	public void injectMembers(OngoingRideFragment instance) {
		// Each call requests new values from both providers, and the two assignments do not depend
		// on each other.
		injectViewModel(instance, viewModelProvider.get());
		injectToolbarViewModel(instance, toolbarViewModelProvider.get());
	}

	public static void injectViewModel(OngoingRideFragment instance, OngoingRideViewModel viewModel) {
		instance.viewModel = viewModel;
	}

	public static void injectToolbarViewModel(OngoingRideFragment instance, ScaledValueViewModel toolbarViewModel) {
		instance.toolbarViewModel = toolbarViewModel;
	}
}
