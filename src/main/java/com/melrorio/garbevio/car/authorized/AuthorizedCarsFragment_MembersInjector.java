package com.melrorio.garbevio.car.authorized;

import f.a_2;

public final class AuthorizedCarsFragment_MembersInjector implements a_2<AuthorizedCarsFragment> {
  /**
   * Writes the field directly, so carsViewModel must not become private.
   */
  public static void injectCarsViewModel(AuthorizedCarsFragment instance,
      CarListViewModel carsViewModel) {
    instance.carsViewModel = carsViewModel;
  }
}
