package com.melrorio.garbevio.widget;

import dagger.MembersInjector;

/**
 * Assigns the view model that setupViewModels and handleExtras use.
 */
public final class LockWidgetPreferencesFragmentInjector implements MembersInjector<LockWidgetPreferencesFragment> {
  public static void injectViewModel(LockWidgetPreferencesFragment instance, LockWidgetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
