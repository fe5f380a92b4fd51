package com.melrorio.garbevio.common.activity;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.SubscriptionFinder;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.repository.AccountRepository;

import dagger.MembersInjector;

/**
 * Static setters that assign injected dependencies straight to BaseActivity's fields, reached
 * through package access. Each one stores its value as given, null included.
 */
public final class ActivityMembersInjector implements
        MembersInjector<BaseActivity> {

  public static void setCarBox(BaseActivity instance, BoxApi boxApi) {
    instance.carBox = boxApi;
  }

  public static void setDevice(BaseActivity instance, PukAuthorization pukAuthorization) {
    instance.device = pukAuthorization;
  }

  public static void setGuard(BaseActivity instance, ScreenGuard screenGuard) {
    instance.guard = screenGuard;
  }

  public static void setInternetWatcher(BaseActivity instance, NetworkStatus networkStatus) {
    instance.internetWatcher = networkStatus;
  }

  public static void setLocalization(BaseActivity instance, LocalizedStrings localizedStrings) {
    instance.localization = localizedStrings;
  }

  public static void setNavigator(BaseActivity instance, AppNavigator appNavigator) {
    instance.navigator = appNavigator;
  }

  public static void setRealtimeDataProvider(BaseActivity instance, CarDataSource carDataSource) {
    instance.realtimeDataProvider = carDataSource;
  }

  public static void setSnackBarWrapper(BaseActivity instance, MessageNotifier snackBarWrapper) {
    instance.snackBarWrapper = snackBarWrapper;
  }

  public static void setToolbarViewModel(BaseActivity instance, ToolbarViewModel toolbarViewModel) {
    instance.toolbarViewModel = toolbarViewModel;
  }

  public static void setUser(BaseActivity instance, AccountRepository carRepository) {
    instance.user = carRepository;
  }

  public static void setUtilities(BaseActivity instance, DeviceSettings deviceSettings) {
    instance.utilities = deviceSettings;
  }

  /**
   * This must be set before BaseActivity.onCreate calls initViewModelList.
   */
  public static void setViewModelScanner(BaseActivity instance, SubscriptionFinder subscriptionFinder) {
    instance.viewModelScanner = subscriptionFinder;
  }
}
