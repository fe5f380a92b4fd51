package com.melrorio.garbevio.notification;

import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger MembersInjector for the package-private garbevioService field of HMSNotificationService.
 * create wraps a CarRepository provider, and each injectMembers call takes one value from it and
 * assigns it through the static injectGarbevioService.
 */
public final class HMSNotificationService_MembersInjector implements MembersInjector<HMSNotificationService> {
  private final Provider<CarRepository> garbevioServiceProvider;

  public HMSNotificationService_MembersInjector(Provider<CarRepository> garbevioServiceProvider) {
    this.garbevioServiceProvider = garbevioServiceProvider;
  }

  public static MembersInjector<HMSNotificationService> create(
      Provider<CarRepository> garbevioServiceProvider) {
    return new HMSNotificationService_MembersInjector(garbevioServiceProvider);
  }

  @Override
  public void injectMembers(HMSNotificationService instance) {
    injectGarbevioService(instance, garbevioServiceProvider.get());
  }

  /**
   * Static, so a caller holding a CarRepository can set the field directly without a provider.
   */
  public static void injectGarbevioService(HMSNotificationService instance,
      CarRepository garbevioService) {
    instance.garbevioService = garbevioService;
  }
}
