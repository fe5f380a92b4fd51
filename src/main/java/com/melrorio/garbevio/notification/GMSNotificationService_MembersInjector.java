package com.melrorio.garbevio.notification;

import com.melrorio.garbevio.data.repository.CarRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger MembersInjector that fills the package-private garbevioService field of
 * GMSNotificationService. create wraps a CarRepository provider, and injectMembers pulls one value
 * from it per call and assigns it through the static injectGarbevioService.
 */
public final class GMSNotificationService_MembersInjector implements MembersInjector<GMSNotificationService> {
  private final Provider<CarRepository> garbevioServiceProvider;

  public GMSNotificationService_MembersInjector(Provider<CarRepository> garbevioServiceProvider) {
    this.garbevioServiceProvider = garbevioServiceProvider;
  }

  public static MembersInjector<GMSNotificationService> create(
      Provider<CarRepository> garbevioServiceProvider) {
    return new GMSNotificationService_MembersInjector(garbevioServiceProvider);
  }

  @Override
  public void injectMembers(GMSNotificationService instance) {
    injectGarbevioService(instance, garbevioServiceProvider.get());
  }

  /**
   * Static, so code that already holds a CarRepository can assign it without going through a
   * provider.
   */
  public static void injectGarbevioService(GMSNotificationService instance,
      CarRepository garbevioService) {
    instance.garbevioService = garbevioService;
  }
}
