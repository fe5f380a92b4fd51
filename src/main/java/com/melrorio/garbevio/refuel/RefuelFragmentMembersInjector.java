/*
 * Dagger members injector for RefuelFragment: injectMembers requests a RefuelViewModel from the
 * provider on each call and stores it through injectViewModel.
 */
package com.melrorio.garbevio.refuel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RefuelFragmentMembersInjector implements MembersInjector<RefuelFragment> {
  private final Provider<RefuelViewModel> viewModelProvider;

  public RefuelFragmentMembersInjector(Provider<RefuelViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(RefuelFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class is in the fragment's
   * package.
   */
  public static void injectViewModel(RefuelFragment instance, RefuelViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
