package com.melrorio.garbevio.car.authorized;

import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.connectivity.EnableRequest;

import dagger.MembersInjector;

public final class AuthorizedCarsActivity_MembersInjector implements MembersInjector<AuthorizedCarsActivity> {
  /**
   * Both setters write fields directly, so carsViewModel and fragmentNavigator must stay
   * non-private.
   */
  public static void injectViewModel(AuthorizedCarsActivity instance, EnableRequest carsViewModel) {
    instance.carsViewModel = carsViewModel;
  }

  public static void injectNavigator(AuthorizedCarsActivity instance, FragmentNavigator navigator) {
    instance.fragmentNavigator = navigator;
  }
}
