/*
 * Supplies a BottomNavigationController by reading a BottomNavigationViewModel from its provider
 * and passing it to ActivityModule.providePresenter, which wraps it in a new
 * DefaultBottomNavigationController; a null result throws NullPointerException.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.main.BottomNavigationViewModel;
import com.melrorio.garbevio.main.more.BottomNavigationController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<BottomNavigationController> {
  private final ActivityModule module;

  private final Provider<BottomNavigationViewModel> navigatorProvider;

  public PresenterFactory(ActivityModule module,
      Provider<BottomNavigationViewModel> navigatorProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
  }

  public static PresenterFactory create(ActivityModule module,
      Provider<BottomNavigationViewModel> navigatorProvider) {
    return new PresenterFactory(module, navigatorProvider);
  }

  public static BottomNavigationController providePresenter(ActivityModule instance,
      BottomNavigationViewModel controller) {
    return Preconditions.checkNotNull(instance.providePresenter(controller), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BottomNavigationController get() {
    // Each call asks the provider for a view model and returns a new controller around it; whether
    // the view model is shared depends on that provider.
    return providePresenter(module, navigatorProvider.get());
  }
}
