/*
 * Dagger Factory for AppNavigator, produced by ActivityModule.provideNavigator from seven
 * dependencies. Each get() resolves all seven providers in a fixed order and passes the values,
 * with the held module, through the static proxy. The proxy null-checks the module's result.
 * Several of these types are also produced by methods in this document: UserSettings,
 * AccountRepository and PukAuthorization by FeatureModule, and LocalizedStrings,
 * ColorAnimatorFactory and DeviceSettings by AppModule.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ColorAnimatorFactory;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NavigatorFactory implements Factory<AppNavigator> {
  private final ActivityModule module;

  private final Provider<LocalizedStrings> deviceInfoProvider;

  private final Provider<UserSettings> settingsProvider;

  /**
   * Supplies the AccountRepository that is passed to provideNavigator as gpsSource.
   */
  private final Provider<AccountRepository> gpsSourceProvider;

  /**
   * Supplies the PukAuthorization that is passed as routeSource; RouteFactory and
   * TripRecorderFactory also depend on this type.
   */
  private final Provider<PukAuthorization> routeSourceProvider;

  /**
   * Supplies the ColorAnimatorFactory that is passed as connectivity.
   */
  private final Provider<ColorAnimatorFactory> connectivityProvider;

  /**
   * Supplies the ScreenGuard that is passed as routeOptions.
   */
  private final Provider<ScreenGuard> routeOptionsProvider;

  /**
   * Supplies the DeviceSettings that is passed as analyticsLogger.
   */
  private final Provider<DeviceSettings> analyticsLoggerProvider;

  public NavigatorFactory(ActivityModule module, Provider<LocalizedStrings> deviceInfoProvider,
      Provider<UserSettings> settingsProvider, Provider<AccountRepository> gpsSourceProvider,
      Provider<PukAuthorization> routeSourceProvider,
      Provider<ColorAnimatorFactory> connectivityProvider,
      Provider<ScreenGuard> routeOptionsProvider,
      Provider<DeviceSettings> analyticsLoggerProvider) {
    this.module = module;
    this.deviceInfoProvider = deviceInfoProvider;
    this.settingsProvider = settingsProvider;
    this.gpsSourceProvider = gpsSourceProvider;
    this.routeSourceProvider = routeSourceProvider;
    this.connectivityProvider = connectivityProvider;
    this.routeOptionsProvider = routeOptionsProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
  }

  public static NavigatorFactory create(ActivityModule module,
      Provider<LocalizedStrings> deviceInfoProvider, Provider<UserSettings> settingsProvider,
      Provider<AccountRepository> gpsSourceProvider,
      Provider<PukAuthorization> routeSourceProvider,
      Provider<ColorAnimatorFactory> connectivityProvider,
      Provider<ScreenGuard> routeOptionsProvider,
      Provider<DeviceSettings> analyticsLoggerProvider) {
    return new NavigatorFactory(module, deviceInfoProvider, settingsProvider, gpsSourceProvider, routeSourceProvider, connectivityProvider, routeOptionsProvider, analyticsLoggerProvider);
  }

  public static AppNavigator proxyProvideNavigationService(ActivityModule instance,
      LocalizedStrings deviceInfo, UserSettings settings, AccountRepository gpsSource,
      PukAuthorization routeSource, ColorAnimatorFactory connectivity, ScreenGuard routeOptions,
      DeviceSettings analyticsLogger) {
    // Arguments reach provideNavigator in the same order as this method's parameters; a null
    // result throws NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.provideNavigator(deviceInfo, settings, gpsSource, routeSource, connectivity, routeOptions, analyticsLogger), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppNavigator get() {
    // All seven providers are queried on every call, so each navigator receives whatever those
    // providers return at that moment, whether new or shared objects.
    return proxyProvideNavigationService(module, deviceInfoProvider.get(), settingsProvider.get(), gpsSourceProvider.get(), routeSourceProvider.get(), connectivityProvider.get(), routeOptionsProvider.get(), analyticsLoggerProvider.get());
  }
}
