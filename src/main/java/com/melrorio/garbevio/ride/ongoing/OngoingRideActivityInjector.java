/*
 * Dagger members injector for OngoingRideActivity that takes a LocalizedStrings from its provider
 * on each injectMembers call and assigns it to the package-visible localization field, which
 * onBackPressed needs for its toast.
 */
package com.melrorio.garbevio.ride.ongoing;

import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OngoingRideActivityInjector implements MembersInjector<OngoingRideActivity> {

	private final Provider<LocalizedStrings> localizationProvider;

	public OngoingRideActivityInjector(Provider<LocalizedStrings> localizationProvider) {
		this.localizationProvider = localizationProvider;
	}

	@Override
	public void injectMembers(OngoingRideActivity instance) {
		injectLocalization(instance, localizationProvider.get());
	}

	public static void injectLocalization(OngoingRideActivity instance, LocalizedStrings localization) {
		instance.localization = localization;
	}
}
