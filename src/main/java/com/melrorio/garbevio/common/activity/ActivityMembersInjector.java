/*
 * Dagger member injection for BaseActivity. It holds twelve providers given at construction.
 * injectMembers asks each one for an instance and stores it through a static setter in the
 * matching protected field of the activity. The static setters can also be called on their own, by
 * other injectors or tests, to fill a single field. Injection has to finish before the activity
 * reads these fields; BaseActivity reads them from onCreate onward.
 */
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
import javax.inject.Provider;

public final class ActivityMembersInjector implements
        MembersInjector<BaseActivity> {

  /**
   * Provider names do not always match the field they fill; the setters show which field each
   * value goes into.
   */
  private final Provider<BoxApi> boxApiProvider;

  private final Provider<PukAuthorization> pukAuthorizationProvider;

  private final Provider<ScreenGuard> screenGuardProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<LocalizedStrings> localizedStringsProvider;

  private final Provider<AppNavigator> appNavigatorProvider;

  private final Provider<CarDataSource> carDataSourceProvider;

  /**
   * Supplies the MessageNotifier that is stored in the activity's snackBarWrapper field.
   */
  private final Provider<MessageNotifier> snackBarWrapperProvider;

  private final Provider<ToolbarViewModel> toolbarViewModelProvider;

  /**
   * Supplies the AccountRepository that is stored in the activity's user field.
   */
  private final Provider<AccountRepository> carRepositoryProvider;

  private final Provider<DeviceSettings> deviceSettingsProvider;

  private final Provider<SubscriptionFinder> subscriptionFinderProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public ActivityMembersInjector(Provider<BoxApi> boxApiProvider,
      Provider<PukAuthorization> pukAuthorizationProvider,
      Provider<ScreenGuard> screenGuardProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<LocalizedStrings> localizedStringsProvider,
      Provider<AppNavigator> appNavigatorProvider,
      Provider<CarDataSource> carDataSourceProvider,
      Provider<MessageNotifier> snackBarWrapperProvider,
      Provider<ToolbarViewModel> toolbarViewModelProvider,
      Provider<AccountRepository> carRepositoryProvider,
      Provider<DeviceSettings> deviceSettingsProvider,
      Provider<SubscriptionFinder> subscriptionFinderProvider) {
    this.boxApiProvider = boxApiProvider;
    this.pukAuthorizationProvider = pukAuthorizationProvider;
    this.screenGuardProvider = screenGuardProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.localizedStringsProvider = localizedStringsProvider;
    this.appNavigatorProvider = appNavigatorProvider;
    this.carDataSourceProvider = carDataSourceProvider;
    this.snackBarWrapperProvider = snackBarWrapperProvider;
    this.toolbarViewModelProvider = toolbarViewModelProvider;
    this.carRepositoryProvider = carRepositoryProvider;
    this.deviceSettingsProvider = deviceSettingsProvider;
    this.subscriptionFinderProvider = subscriptionFinderProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    setCarBox(instance, boxApiProvider.get());
    setDevice(instance, pukAuthorizationProvider.get());
    setGuard(instance, screenGuardProvider.get());
    setInternetWatcher(instance, networkStatusProvider.get());
    setLocalization(instance, localizedStringsProvider.get());
    setNavigator(instance, appNavigatorProvider.get());
    setRealtimeDataProvider(instance, carDataSourceProvider.get());
    setSnackBarWrapper(instance, snackBarWrapperProvider.get());
    setToolbarViewModel(instance, toolbarViewModelProvider.get());
    setUser(instance, carRepositoryProvider.get());
    setUtilities(instance, deviceSettingsProvider.get());
    setViewModelScanner(instance, subscriptionFinderProvider.get());
  }

  /**
   * The direct field writes rely on this class sharing a package with BaseActivity, whose fields
   * are protected.
   */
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

  /**
   * Puts the AccountRepository into the field named user, which the deauthorization handling
   * reads.
   */
  public static void setUser(BaseActivity instance, AccountRepository carRepository) {
    instance.user = carRepository;
  }

  public static void setUtilities(BaseActivity instance, DeviceSettings deviceSettings) {
    instance.utilities = deviceSettings;
  }

  /**
   * Puts the SubscriptionFinder into viewModelScanner, which onCreate needs right after injection
   * to collect view models.
   */
  public static void setViewModelScanner(BaseActivity instance, SubscriptionFinder subscriptionFinder) {
    instance.viewModelScanner = subscriptionFinder;
  }
}
