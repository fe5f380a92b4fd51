package com.melrorio.garbevio.common.fragment;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.SubscriptionFinder;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.main.more.BottomNavigationController;

import dagger.MembersInjector;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {

  public static void injectLocalization(BaseFragment instance,
      LocalizedStrings localization) {
    instance.localization = localization;
  }

  public static void injectDevice(BaseFragment instance, PukAuthorization device) {
    instance.device = device;
  }

  public static void injectNavigator(BaseFragment instance, AppNavigator navigator) {
    instance.navigator = navigator;
  }

  public static void injectViewModelScanner(BaseFragment instance,
      SubscriptionFinder viewModelScanner) {
    instance.viewModelScanner = viewModelScanner;
  }

  public static void injectBottomNavigationHelper(BaseFragment instance,
      BottomNavigationController bottomNavigationHelper) {
    instance.bottomNavigationHelper = bottomNavigationHelper;
  }

  public static void injectToolbarViewModel(BaseFragment instance,
      ToolbarViewModel toolbarViewModel) {
    instance.toolbarViewModel = toolbarViewModel;
  }

  /**
   * guard is read in onResume, so it must be set before the first resume.
   */
  public static void injectGuard(BaseFragment instance, ScreenGuard guard) {
    instance.guard = guard;
  }
}
