package com.melrorio.garbevio.widget;

import f.a_2;

/**
 * Assigns the view model that setupViewModels and handleExtras use.
 */
public final class LockWidgetPreferencesFragmentInjector implements a_2<LockWidgetPreferencesFragment> {
  public static void injectViewModel(LockWidgetPreferencesFragment instance, LockWidgetViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
