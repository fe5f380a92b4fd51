package com.melrorio.garbevio.car.authorized;

import dagger.MembersInjector;

public final class AuthorizedCarsFragment_MembersInjector implements MembersInjector<AuthorizedCarsFragment> {
  /**
   * Writes the field directly, so carsViewModel must not become private.
   */
  public static void injectCarsViewModel(AuthorizedCarsFragment instance,
      CarListViewModel carsViewModel) {
    instance.carsViewModel = carsViewModel;
  }
}
