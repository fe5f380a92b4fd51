/*
 * Dagger members injector that fills the seven injected fields of a BaseFragment, one Provider per
 * field. injectMembers asks each provider for a value and hands it to a matching static setter;
 * each setter can also be used alone to set a single field, since the fields are protected and
 * this class shares their package.
 */
package com.melrorio.garbevio.common.fragment;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.SubscriptionFinder;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.main.more.BottomNavigationController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {

  /**
   * Providers are held as given and queried only when injectMembers runs, so values are resolved
   * per injected fragment rather than when this injector is built.
   */
  private final Provider<LocalizedStrings> localizationProvider;

  private final Provider<PukAuthorization> deviceProvider;

  private final Provider<AppNavigator> navigatorProvider;

  private final Provider<SubscriptionFinder> viewModelScannerProvider;

  private final Provider<BottomNavigationController> bottomNavigationHelperProvider;

  private final Provider<ToolbarViewModel> toolbarViewModelProvider;

  private final Provider<ScreenGuard> guardProvider;

  public BaseFragmentMembersInjector(Provider<LocalizedStrings> localizationProvider,
      Provider<PukAuthorization> deviceProvider,
      Provider<AppNavigator> navigatorProvider,
      Provider<SubscriptionFinder> viewModelScannerProvider,
      Provider<BottomNavigationController> bottomNavigationHelperProvider,
      Provider<ToolbarViewModel> toolbarViewModelProvider,
      Provider<ScreenGuard> guardProvider) {
    this.localizationProvider = localizationProvider;
    this.deviceProvider = deviceProvider;
    this.navigatorProvider = navigatorProvider;
    this.viewModelScannerProvider = viewModelScannerProvider;
    this.bottomNavigationHelperProvider = bottomNavigationHelperProvider;
    this.toolbarViewModelProvider = toolbarViewModelProvider;
    this.guardProvider = guardProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // No null check is made; whatever a provider returns is written straight into the fragment's
    // field.
    injectLocalization(instance, localizationProvider.get());
    injectDevice(instance, deviceProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    // The scanner must be in place before BaseFragment.initViewModelList uses it, which holds
    // because onAttach injects before collecting view models.
    injectViewModelScanner(instance, viewModelScannerProvider.get());
    injectBottomNavigationHelper(instance, bottomNavigationHelperProvider.get());
    injectToolbarViewModel(instance, toolbarViewModelProvider.get());
    // The guard is set last, but no setter reads another field, so this order does not affect the
    // result.
    injectGuard(instance, guardProvider.get());
  }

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

  public static void injectGuard(BaseFragment instance, ScreenGuard guard) {
    instance.guard = guard;
  }
}
