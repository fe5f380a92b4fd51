package com.melrorio.garbevio.common.view;

import dagger.MembersInjector;

public final class TimePeriodNavigatorMembersInjector implements MembersInjector<TimePeriodNavigator> {

  public static void injectViewModel(TimePeriodNavigator instance, TimePeriodViewModel viewModel) {
    // Writes the view model straight into the navigator's presenter field.
    instance.presenter = viewModel;
  }
}
