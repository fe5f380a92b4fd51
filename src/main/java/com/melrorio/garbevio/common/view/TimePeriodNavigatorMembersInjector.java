package com.melrorio.garbevio.common.view;

import f.a_2;

public final class TimePeriodNavigatorMembersInjector implements a_2<TimePeriodNavigator> {

  public static void injectViewModel(TimePeriodNavigator instance, TimePeriodViewModel viewModel) {
    // Writes the view model straight into the navigator's presenter field.
    instance.presenter = viewModel;
  }
}
