/*
 * Dagger members injector for UserProfileFragment that fetches a UserProfileViewModel from its
 * provider on each injectMembers call and assigns it to the fragment's protected viewModel field
 * through the static injectViewModel helper.
 */
package com.melrorio.garbevio.profile.user;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserProfileFragmentInjector implements MembersInjector<UserProfileFragment> {

	private final Provider<UserProfileViewModel> viewModelProvider;

	public UserProfileFragmentInjector(Provider<UserProfileViewModel> viewModelProvider) {
		this.viewModelProvider = viewModelProvider;
	}

	@Override
	public void injectMembers(UserProfileFragment instance) {
		injectViewModel(instance, viewModelProvider.get());
	}

	public static void injectViewModel(UserProfileFragment instance, UserProfileViewModel viewModel) {
		instance.viewModel = viewModel;
	}
}
