package com.melrorio.garbevio.main.detail.mycar;

import com.melrorio.garbevio.common.view.VehicleInfoViewModel;

import dagger.MembersInjector;

/**
 * Static setters that assign the fragment's presenter and viewModel fields directly.
 */
public final class ViewModelMembersInjector implements
    MembersInjector<SirenFragment> {

  public static void injectView(SirenFragment instance, VehicleInfoViewModel view) {
    instance.presenter = view;
  }

  public static void injectHelper(SirenFragment instance, SirenViewModel helper) {
    instance.viewModel = helper;
  }
}
