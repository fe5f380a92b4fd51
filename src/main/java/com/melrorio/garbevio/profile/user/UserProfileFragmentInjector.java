package com.melrorio.garbevio.profile.user;

import dagger.MembersInjector;

public final class UserProfileFragmentInjector implements MembersInjector<UserProfileFragment> {

	/**
	 * Writes the protected field directly, so both classes must stay in this package.
	 */
	public static void injectViewModel(UserProfileFragment instance, UserProfileViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
