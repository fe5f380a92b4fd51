package com.melrorio.garbevio.profile.car;

import com.melrorio.garbevio.main.ToolbarViewModel;

import f.a_2;

public final class CarProfileActivityInjector implements a_2<CarProfileActivity> {

	/**
	 * Writes the field directly, so both classes must stay in this package.
	 */
	public static void injectToolbarViewModel(CarProfileActivity instance, ToolbarViewModel toolbarViewModel) {
		instance.toolbarViewModel = toolbarViewModel;
	}
}
