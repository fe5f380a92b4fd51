package com.melrorio.garbevio.profile.user;

import f.a_2;

public final class UserProfileFragmentInjector implements a_2<UserProfileFragment> {

	/**
	 * Writes the protected field directly, so both classes must stay in this package.
	 */
	public static void injectViewModel(UserProfileFragment instance, UserProfileViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
