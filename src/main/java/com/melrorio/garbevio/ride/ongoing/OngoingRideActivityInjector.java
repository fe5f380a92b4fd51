package com.melrorio.garbevio.ride.ongoing;

import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.MembersInjector;

public final class OngoingRideActivityInjector implements MembersInjector<OngoingRideActivity> {

	/**
	 * Writes the package-private field directly, so both classes must stay in this package.
	 */
	public static void injectLocalization(OngoingRideActivity instance, LocalizedStrings localization) {
		instance.localization = localization;
	}
}
