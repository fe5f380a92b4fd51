package com.melrorio.garbevio.profile.user;

import com.melrorio.garbevio.main.ToolbarViewModel;

import f.a_2;

public final class UserProfileActivityInjector implements a_2<UserProfileActivity> {

	/**
	 * Writes the field directly, so both classes must stay in this package.
	 */
	public static void injectToolbarViewModel(UserProfileActivity instance, ToolbarViewModel toolbarViewModel) {
		instance.toolbarViewModel = toolbarViewModel;
	}
}
