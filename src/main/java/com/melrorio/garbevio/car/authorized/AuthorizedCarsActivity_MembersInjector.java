/*
 * Dagger member injector that sets AuthorizedCarsActivity's view model and fragment navigator from
 * two providers.
 */
package com.melrorio.garbevio.car.authorized;

import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.connectivity.EnableRequest;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AuthorizedCarsActivity_MembersInjector implements MembersInjector<AuthorizedCarsActivity> {
  private final Provider<EnableRequest> carsViewModelProvider;

  private final Provider<FragmentNavigator> navigatorProvider;

  public AuthorizedCarsActivity_MembersInjector(Provider<EnableRequest> carsViewModelProvider,
      Provider<FragmentNavigator> navigatorProvider) {
    this.carsViewModelProvider = carsViewModelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Pulls one value from each provider per call and writes it straight into the activity's
   * non-private fields through the static setters.
   */
  @Override
  public void injectMembers(AuthorizedCarsActivity instance) {
    injectViewModel(instance, carsViewModelProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectViewModel(AuthorizedCarsActivity instance, EnableRequest carsViewModel) {
    instance.carsViewModel = carsViewModel;
  }

  /**
   * Writes fragmentNavigator, which onCreate uses to add the car-list fragment.
   */
  public static void injectNavigator(AuthorizedCarsActivity instance, FragmentNavigator navigator) {
    instance.fragmentNavigator = navigator;
  }
}
