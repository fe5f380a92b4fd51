package com.melrorio.garbevio.profile.user;

import com.melrorio.garbevio.main.ToolbarViewModel;

import dagger.MembersInjector;

public final class UserProfileActivityInjector implements MembersInjector<UserProfileActivity> {

	/**
	 * Writes the field directly, so both classes must stay in this package.
	 */
	public static void injectToolbarViewModel(UserProfileActivity instance, ToolbarViewModel toolbarViewModel) {
		instance.toolbarViewModel = toolbarViewModel;
	}
}
