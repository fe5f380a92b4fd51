/*
 * Dagger member injector that fills PukCodeFragment.pukViewModel from its provider.
 */
package com.melrorio.garbevio.auth.puk;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PukCodeFragment_MembersInjector implements MembersInjector<PukCodeFragment> {
  private final Provider<PukViewModel> pukViewModelProvider;

  public PukCodeFragment_MembersInjector(Provider<PukViewModel> pukViewModelProvider) {
    this.pukViewModelProvider = pukViewModelProvider;
  }

  /**
   * Takes a fresh value from the provider on each call. The static setter writes the field
   * directly, which works because the field is protected and in the same package.
   */
  @Override
  public void injectMembers(PukCodeFragment instance) {
    injectPukViewModel(instance, pukViewModelProvider.get());
  }

  public static void injectPukViewModel(PukCodeFragment instance, PukViewModel pukViewModel) {
    instance.pukViewModel = pukViewModel;
  }
}
