package com.melrorio.garbevio.ridedetail;

import dagger.MembersInjector;

public final class RideDetailFragmentInjector implements MembersInjector<RideDetailFragment> {

   /**
    * Field injection: viewModel stays null until this runs.
    */
   public static void injectViewModel(RideDetailFragment instance, RideDetailViewModel viewModel) {
      instance.viewModel = viewModel;
   }
}
