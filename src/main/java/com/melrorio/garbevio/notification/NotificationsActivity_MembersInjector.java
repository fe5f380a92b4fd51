package com.melrorio.garbevio.notification;

import com.melrorio.garbevio.common.activity.ActivityMembersInjector;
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

/**
 * Dagger MembersInjector for NotificationsActivity. It keeps one provider per injected value, and
 * injectMembers pulls a value from each and assigns it. Twelve values go through the
 * ActivityMembersInjector setters first, then the activity's own notificationsViewModel is set.
 * The constructor and create take the providers in one fixed order, and injectMembers reads them
 * in that same order.
 */
public final class NotificationsActivity_MembersInjector implements MembersInjector<NotificationsActivity> {
  /**
   * Providers are kept instead of values so that get() runs again on every injectMembers call.
   * Whether that gives a new or a shared instance depends on how each binding is scoped.
   */
  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<ScreenGuard> guardProvider;

  private final Provider<AccountRepository> userProvider;

  private final Provider<BoxApi> carBoxProvider;

  private final Provider<SubscriptionFinder> viewModelScannerProvider;

  private final Provider<ToolbarViewModel> toolbarViewModelProvider;

  private final Provider<MessageNotifier> snackBarWrapperProvider;

  private final Provider<DeviceSettings> utilitiesProvider;

  private final Provider<LocalizedStrings> localizationProvider;

  private final Provider<PukAuthorization> deviceProvider;

  private final Provider<CarDataSource> realtimeDataProvider;

  private final Provider<NetworkStatus> internetWatcherProvider;

  private final Provider<NotificationsViewModel> notificationsViewModelProvider;

  /**
   * Every parameter has a distinct provider type, so an argument passed in the wrong position
   * fails to compile instead of wiring the wrong dependency.
   */
  public NotificationsActivity_MembersInjector(Provider<AppNavigator> navigatorProvider,
      Provider<ScreenGuard> guardProvider, Provider<AccountRepository> userProvider,
      Provider<BoxApi> carBoxProvider, Provider<SubscriptionFinder> viewModelScannerProvider,
      Provider<ToolbarViewModel> toolbarViewModelProvider,
      Provider<MessageNotifier> snackBarWrapperProvider,
      Provider<DeviceSettings> utilitiesProvider,
      Provider<LocalizedStrings> localizationProvider,
      Provider<PukAuthorization> deviceProvider,
      Provider<CarDataSource> realtimeDataProvider,
      Provider<NetworkStatus> internetWatcherProvider,
      Provider<NotificationsViewModel> notificationsViewModelProvider) {
    this.navigatorProvider = navigatorProvider;
    this.guardProvider = guardProvider;
    this.userProvider = userProvider;
    this.carBoxProvider = carBoxProvider;
    this.viewModelScannerProvider = viewModelScannerProvider;
    this.toolbarViewModelProvider = toolbarViewModelProvider;
    this.snackBarWrapperProvider = snackBarWrapperProvider;
    this.utilitiesProvider = utilitiesProvider;
    this.localizationProvider = localizationProvider;
    this.deviceProvider = deviceProvider;
    this.realtimeDataProvider = realtimeDataProvider;
    this.internetWatcherProvider = internetWatcherProvider;
    // The references are stored without checks, so a null provider shows up only as a
    // NullPointerException once injectMembers calls get() on it.
    this.notificationsViewModelProvider = notificationsViewModelProvider;
  }

  /**
   * Static factory that only forwards to the constructor, so a component can build the injector
   * without calling new.
   */
  public static MembersInjector<NotificationsActivity> create(
      Provider<AppNavigator> navigatorProvider, Provider<ScreenGuard> guardProvider,
      Provider<AccountRepository> userProvider, Provider<BoxApi> carBoxProvider,
      Provider<SubscriptionFinder> viewModelScannerProvider,
      Provider<ToolbarViewModel> toolbarViewModelProvider,
      Provider<MessageNotifier> snackBarWrapperProvider,
      Provider<DeviceSettings> utilitiesProvider,
      Provider<LocalizedStrings> localizationProvider,
      Provider<PukAuthorization> deviceProvider,
      Provider<CarDataSource> realtimeDataProvider,
      Provider<NetworkStatus> internetWatcherProvider,
      Provider<NotificationsViewModel> notificationsViewModelProvider) {
    return new NotificationsActivity_MembersInjector(navigatorProvider, guardProvider, userProvider, carBoxProvider, viewModelScannerProvider, toolbarViewModelProvider, snackBarWrapperProvider, utilitiesProvider, localizationProvider, deviceProvider, realtimeDataProvider, internetWatcherProvider, notificationsViewModelProvider);
  }

  /**
   * Assigns every field on each call and overwrites earlier values, so injecting the same activity
   * twice replaces all thirteen references with fresh provider results.
   */
  @Override
  public void injectMembers(NotificationsActivity instance) {
    // Values handed to ActivityMembersInjector are all set before the activity's own view model.
    ActivityMembersInjector.setNavigator(instance, navigatorProvider.get());
    ActivityMembersInjector.setGuard(instance, guardProvider.get());
    ActivityMembersInjector.setUser(instance, userProvider.get());
    ActivityMembersInjector.setCarBox(instance, carBoxProvider.get());
    ActivityMembersInjector.setViewModelScanner(instance, viewModelScannerProvider.get());
    ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModelProvider.get());
    ActivityMembersInjector.setSnackBarWrapper(instance, snackBarWrapperProvider.get());
    ActivityMembersInjector.setUtilities(instance, utilitiesProvider.get());
    ActivityMembersInjector.setLocalization(instance, localizationProvider.get());
    ActivityMembersInjector.setDevice(instance, deviceProvider.get());
    ActivityMembersInjector.setRealtimeDataProvider(instance, realtimeDataProvider.get());
    ActivityMembersInjector.setInternetWatcher(instance, internetWatcherProvider.get());
    // Assigned last. NotificationsActivity.onCreate passes this field to the layout binding, so it
    // has to be set before onCreate reaches setViewModel.
    injectNotificationsViewModel(instance, notificationsViewModelProvider.get());
  }

  /**
   * Static, so code holding a NotificationsViewModel can assign the protected field directly; this
   * works because the class shares the activity's package.
   */
  public static void injectNotificationsViewModel(NotificationsActivity instance,
      NotificationsViewModel notificationsViewModel) {
    instance.notificationsViewModel = notificationsViewModel;
  }
}
