/*
 * Dagger members injector for UserProfileActivity that asks its provider for a ToolbarViewModel
 * and stores it through the static helper, which writes the package-visible field directly.
 */
package com.melrorio.garbevio.profile.user;

import com.melrorio.garbevio.main.ToolbarViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserProfileActivityInjector implements MembersInjector<UserProfileActivity> {

	private final Provider<ToolbarViewModel> toolbarViewModelProvider;

	public UserProfileActivityInjector(Provider<ToolbarViewModel> toolbarViewModelProvider) {
		this.toolbarViewModelProvider = toolbarViewModelProvider;
	}

	@Override
	public void injectMembers(UserProfileActivity instance) {
		// Provider.get runs on every injection, so the provider's scoping decides whether
		// instances are shared.
		injectToolbarViewModel(instance, toolbarViewModelProvider.get());
	}

	public static void injectToolbarViewModel(UserProfileActivity instance, ToolbarViewModel toolbarViewModel) {
		instance.toolbarViewModel = toolbarViewModel;
	}
}
