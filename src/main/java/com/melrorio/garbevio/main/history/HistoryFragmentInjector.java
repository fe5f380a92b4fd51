package com.melrorio.garbevio.main.history;

import f.a_2;

public final class HistoryFragmentInjector
    implements a_2<HistoryFragment> {
  /**
   * Writes the protected field directly. Nothing is bound until setupViewModels reads it.
   */
  public static void injectViewModel(HistoryFragment instance,
      HistoryViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
