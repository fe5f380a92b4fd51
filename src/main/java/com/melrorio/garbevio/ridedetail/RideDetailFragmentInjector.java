package com.melrorio.garbevio.ridedetail;

import f.a_2;

public final class RideDetailFragmentInjector implements a_2<RideDetailFragment> {

   /**
    * Field injection: viewModel stays null until this runs.
    */
   public static void injectViewModel(RideDetailFragment instance, RideDetailViewModel viewModel) {
      instance.viewModel = viewModel;
   }
}
