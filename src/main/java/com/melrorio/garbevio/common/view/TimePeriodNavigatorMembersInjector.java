/*
 * Dagger members injector that fills a TimePeriodNavigator's presenter field with a
 * TimePeriodViewModel taken from its provider.
 */
package com.melrorio.garbevio.common.view;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TimePeriodNavigatorMembersInjector implements MembersInjector<TimePeriodNavigator> {

  private final Provider<TimePeriodViewModel> viewModelProvider;

  public TimePeriodNavigatorMembersInjector(Provider<TimePeriodViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(TimePeriodNavigator instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TimePeriodNavigator instance, TimePeriodViewModel viewModel) {
    // This is a direct field write, so the field must be visible in this package; injecting again
    // replaces it.
    instance.presenter = viewModel;
  }
}
