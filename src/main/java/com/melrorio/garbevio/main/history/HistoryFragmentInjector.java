package com.melrorio.garbevio.main.history;

import dagger.MembersInjector;

public final class HistoryFragmentInjector
    implements MembersInjector<HistoryFragment> {
  /**
   * Writes the protected field directly. Nothing is bound until setupViewModels reads it.
   */
  public static void injectViewModel(HistoryFragment instance,
      HistoryViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
