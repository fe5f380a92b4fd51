/*
 * Dagger Factory for PermissionManager, produced by ActivityModule.provideStateManager. get()
 * resolves a PukAuthorization, a LocalizedStrings and an ActionHandler, in that order, and passes
 * them with the module through the static proxy. The proxy throws NullPointerException if
 * provideStateManager returns null.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.PermissionManager;
import com.melrorio.garbevio.localization.LocalizedStrings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TripRecorderFactory implements Factory<PermissionManager> {
  private final ActivityModule module;

  private final Provider<PukAuthorization> routeSourceProvider;

  private final Provider<LocalizedStrings> deviceInfoProvider;

  /**
   * Supplies the ActionHandler, the type that AppModule.provideAnalyticsTracker returns as an
   * AnalyticsTracker wrapping a GoogleAnalytics tracker.
   */
  private final Provider<ActionHandler> trackerProvider;

  public TripRecorderFactory(ActivityModule module,
      Provider<PukAuthorization> routeSourceProvider,
      Provider<LocalizedStrings> deviceInfoProvider, Provider<ActionHandler> trackerProvider) {
    this.module = module;
    this.routeSourceProvider = routeSourceProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.trackerProvider = trackerProvider;
  }

  public static TripRecorderFactory create(ActivityModule module,
      Provider<PukAuthorization> routeSourceProvider,
      Provider<LocalizedStrings> deviceInfoProvider, Provider<ActionHandler> trackerProvider) {
    return new TripRecorderFactory(module, routeSourceProvider, deviceInfoProvider, trackerProvider);
  }

  public static PermissionManager proxyProvideTripRecorder(ActivityModule instance,
      PukAuthorization routeSource, LocalizedStrings deviceInfo, ActionHandler tracker) {
    // Arguments are passed in the order routeSource, deviceInfo, tracker; a null result throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideStateManager(routeSource, deviceInfo, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PermissionManager get() {
    return proxyProvideTripRecorder(module, routeSourceProvider.get(), deviceInfoProvider.get(), trackerProvider.get());
  }
}
