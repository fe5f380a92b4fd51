/*
 * Dagger members injector that fills AboutFragment.viewModel with whatever the provider returns on
 * each injectMembers call.
 */
package com.melrorio.garbevio.settings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AboutFragmentInjector implements MembersInjector<AboutFragment> {
  private final Provider<AboutViewModel> viewModelProvider;

  public AboutFragmentInjector(Provider<AboutViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(AboutFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(AboutFragment instance, AboutViewModel viewModel) {
    // This direct field write compiles only because the fragment's field is protected and this
    // class shares its package.
    instance.viewModel = viewModel;
  }
}
