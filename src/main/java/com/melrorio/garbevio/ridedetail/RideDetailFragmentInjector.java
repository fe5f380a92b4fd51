/*
 * A Dagger MembersInjector that fills the fragment's protected viewModel field from the provider.
 * The static injectViewModel assigns a given view model to a given instance.
 */
package com.melrorio.garbevio.ridedetail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RideDetailFragmentInjector implements MembersInjector<RideDetailFragment> {

   private final Provider<RideDetailViewModel> viewModelProvider;

   public RideDetailFragmentInjector(Provider<RideDetailViewModel> viewModelProvider) {
      this.viewModelProvider = viewModelProvider;
   }

   @Override
   public void injectMembers(RideDetailFragment instance) {
      // One provider get call is made for each injection.
      injectViewModel(instance, viewModelProvider.get());
   }

   public static void injectViewModel(RideDetailFragment instance, RideDetailViewModel viewModel) {
      instance.viewModel = viewModel;
   }
}
