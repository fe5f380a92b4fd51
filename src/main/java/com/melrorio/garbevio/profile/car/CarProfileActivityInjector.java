/*
 * Dagger members injector for CarProfileActivity that asks its provider for a ToolbarViewModel and
 * stores it through the static helper, which writes the package-visible field directly.
 */
package com.melrorio.garbevio.profile.car;

import com.melrorio.garbevio.main.ToolbarViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CarProfileActivityInjector implements MembersInjector<CarProfileActivity> {

	private final Provider<ToolbarViewModel> toolbarViewModelProvider;

	public CarProfileActivityInjector(Provider<ToolbarViewModel> toolbarViewModelProvider) {
		this.toolbarViewModelProvider = toolbarViewModelProvider;
	}

	@Override
	public void injectMembers(CarProfileActivity instance) {
		// Provider.get is called on every injection, so the provider's scoping decides whether
		// activities share one instance.
		injectToolbarViewModel(instance, toolbarViewModelProvider.get());
	}

	public static void injectToolbarViewModel(CarProfileActivity instance, ToolbarViewModel toolbarViewModel) {
		instance.toolbarViewModel = toolbarViewModel;
	}
}
