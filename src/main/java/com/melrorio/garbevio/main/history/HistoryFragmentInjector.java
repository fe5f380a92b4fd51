/*
 * Sets HistoryFragment's viewModel from a Provider; injectMembers asks the provider once per call,
 * and the static injectViewModel only assigns the field that onPause and setupViewModels then use.
 */
package com.melrorio.garbevio.main.history;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HistoryFragmentInjector
    implements MembersInjector<HistoryFragment> {
  private final Provider<HistoryViewModel> viewModelProvider;

  public HistoryFragmentInjector(Provider<HistoryViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(HistoryFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(HistoryFragment instance,
      HistoryViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
