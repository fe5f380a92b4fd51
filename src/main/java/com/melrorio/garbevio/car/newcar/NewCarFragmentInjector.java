package com.melrorio.garbevio.car.newcar;

public final class NewCarFragmentInjector
    implements dagger.MembersInjector<NewCarFragment> {
  /**
   * Assigns the field directly, which is why viewModel is not private.
   */
  public static void injectViewModel(NewCarFragment instance, NewCarViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
