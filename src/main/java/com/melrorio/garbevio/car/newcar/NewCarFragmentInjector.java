/*
 * Dagger members injector for NewCarFragment: injectMembers takes a view model from the provider
 * and writes it into the fragment's viewModel field.
 */
package com.melrorio.garbevio.car.newcar;

import javax.inject.Provider;

public final class NewCarFragmentInjector
    implements dagger.MembersInjector<NewCarFragment> {
  private final Provider<NewCarViewModel> viewModelProvider;

  public NewCarFragmentInjector(Provider<NewCarViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(NewCarFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Also usable on its own with a ready view model, bypassing the provider.
   */
  public static void injectViewModel(NewCarFragment instance, NewCarViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
