/*
 * Implements Dagger's MembersInjector for SirenFragment. It fills the fragment's presenter and
 * viewModel fields from two providers.
 */
package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViewModelMembersInjector implements
    MembersInjector<SirenFragment> {

  private final Provider<VehicleInfoViewModel> viewProvider;

  private final Provider<SirenViewModel> helperProvider;

  public ViewModelMembersInjector(Provider<VehicleInfoViewModel> viewProvider,
      Provider<SirenViewModel> helperProvider) {
    this.viewProvider = viewProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public void injectMembers(SirenFragment instance) {
    // A new get() is made on each provider for every injection. The static helpers assign one
    // field each, so they can also be called on their own.
    injectView(instance, viewProvider.get());
    injectHelper(instance, helperProvider.get());
  }

  public static void injectView(SirenFragment instance, VehicleInfoViewModel view) {
    instance.presenter = view;
  }

  public static void injectHelper(SirenFragment instance, SirenViewModel helper) {
    instance.viewModel = helper;
  }
}
