/*
 * Sets the viewModel field of LockWidgetPreferencesFragment. injectMembers takes one instance from
 * the provider per call, and the static injectViewModel writes the field.
 */
package com.melrorio.garbevio.widget;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LockWidgetPreferencesFragmentInjector implements MembersInjector<LockWidgetPreferencesFragment> {
  private final Provider<LockWidgetViewModel> viewModelProvider;

  public LockWidgetPreferencesFragmentInjector(Provider<LockWidgetViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(LockWidgetPreferencesFragment instance) {
    // handleExtras and setupViewModels both dereference this field, so it must be set before they
    // run.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(LockWidgetPreferencesFragment instance, LockWidgetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
