package com.melrorio.garbevio.profile.car;

import com.melrorio.garbevio.main.ToolbarViewModel;

import dagger.MembersInjector;

public final class CarProfileActivityInjector implements MembersInjector<CarProfileActivity> {

	/**
	 * Writes the field directly, so both classes must stay in this package.
	 */
	public static void injectToolbarViewModel(CarProfileActivity instance, ToolbarViewModel toolbarViewModel) {
		instance.toolbarViewModel = toolbarViewModel;
	}
}
