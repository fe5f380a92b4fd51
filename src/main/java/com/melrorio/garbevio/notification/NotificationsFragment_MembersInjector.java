/*
 * Fills the injectable fields of a NotificationsFragment for the Dagger component that owns the
 * providers. The constructor, or create, stores one provider per field, and nothing is resolved
 * then. Later, injectMembers pulls a value from each provider and passes it to the shared
 * base-fragment setters. It sets the fragment's own view model last.
 */
package com.melrorio.garbevio.notification;

import com.melrorio.garbevio.common.fragment.BaseFragmentMembersInjector;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.SubscriptionFinder;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.main.more.BottomNavigationController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  /**
   * Providers are stored rather than their values, so every injectMembers call asks each provider
   * again and gets whatever scoping the component gave that binding.
   */
  private final Provider<SubscriptionFinder> viewModelScannerProvider;

  private final Provider<ScreenGuard> guardProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<PukAuthorization> deviceProvider;

  private final Provider<BottomNavigationController> bottomNavigationHelperProvider;

  private final Provider<ToolbarViewModel> toolbarViewModelProvider;

  private final Provider<LocalizedStrings> localizationProvider;

  private final Provider<NotificationsViewModel> viewModelProvider;

  public NotificationsFragment_MembersInjector(Provider<SubscriptionFinder> viewModelScannerProvider,
      Provider<ScreenGuard> guardProvider, Provider<AppNavigator> navigatorProvider,
      Provider<PukAuthorization> deviceProvider,
      Provider<BottomNavigationController> bottomNavigationHelperProvider,
      Provider<ToolbarViewModel> toolbarViewModelProvider,
      Provider<LocalizedStrings> localizationProvider,
      Provider<NotificationsViewModel> viewModelProvider) {
    this.viewModelScannerProvider = viewModelScannerProvider;
    this.guardProvider = guardProvider;
    this.navigatorProvider = navigatorProvider;
    this.deviceProvider = deviceProvider;
    this.bottomNavigationHelperProvider = bottomNavigationHelperProvider;
    this.toolbarViewModelProvider = toolbarViewModelProvider;
    this.localizationProvider = localizationProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Only wraps the constructor and adds no work. The parameters follow the constructor's order,
   * and all eight have distinct types, so a swapped argument fails to compile.
   */
  public static MembersInjector<NotificationsFragment> create(
      Provider<SubscriptionFinder> viewModelScannerProvider, Provider<ScreenGuard> guardProvider,
      Provider<AppNavigator> navigatorProvider, Provider<PukAuthorization> deviceProvider,
      Provider<BottomNavigationController> bottomNavigationHelperProvider,
      Provider<ToolbarViewModel> toolbarViewModelProvider,
      Provider<LocalizedStrings> localizationProvider,
      Provider<NotificationsViewModel> viewModelProvider) {
    return new NotificationsFragment_MembersInjector(viewModelScannerProvider, guardProvider, navigatorProvider, deviceProvider, bottomNavigationHelperProvider, toolbarViewModelProvider, localizationProvider, viewModelProvider);
  }

  /**
   * Static so generated code can set the view model without an injector instance. It assigns the
   * field directly, which needs the field visible in this package, and passes null through
   * unchecked.
   */
  public static void injectViewModel(NotificationsFragment instance,
      NotificationsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // Each get() runs here, at injection time, so a provider that creates objects builds them only
    // when a fragment is injected. The shared base-fragment fields are set first, in this fixed
    // sequence.
    BaseFragmentMembersInjector.injectViewModelScanner(instance, viewModelScannerProvider.get());
    BaseFragmentMembersInjector.injectGuard(instance, guardProvider.get());
    BaseFragmentMembersInjector.injectNavigator(instance, navigatorProvider.get());
    BaseFragmentMembersInjector.injectDevice(instance, deviceProvider.get());
    BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationHelperProvider.get());
    BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModelProvider.get());
    BaseFragmentMembersInjector.injectLocalization(instance, localizationProvider.get());
    // The fragment's own view model is set after the base fields. If its provider creates new
    // objects, each injected fragment receives its own NotificationsViewModel.
    injectViewModel(instance, viewModelProvider.get());
  }
}
