/*
 * Dagger member injector that fills AuthorizedCarsFragment.carsViewModel from its provider, taking
 * a new value on each injectMembers call. The static setter reaches the protected field because
 * both classes share a package.
 */
package com.melrorio.garbevio.car.authorized;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthorizedCarsFragment_MembersInjector implements MembersInjector<AuthorizedCarsFragment> {
  private final Provider<CarListViewModel> carsViewModelProvider;

  public AuthorizedCarsFragment_MembersInjector(Provider<CarListViewModel> carsViewModelProvider) {
    this.carsViewModelProvider = carsViewModelProvider;
  }

  @Override
  public void injectMembers(AuthorizedCarsFragment instance) {
    injectCarsViewModel(instance, carsViewModelProvider.get());
  }

  public static void injectCarsViewModel(AuthorizedCarsFragment instance,
      CarListViewModel carsViewModel) {
    instance.carsViewModel = carsViewModel;
  }
}
