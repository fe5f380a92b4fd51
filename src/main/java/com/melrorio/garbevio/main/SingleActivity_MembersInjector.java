/*
 * Dagger MembersInjector that fills SingleActivity's injected fields. injectMembers takes one
 * value from each of six providers and assigns it through a static helper that writes the field
 * directly. The fields are set in this order: EnableRequest, navigation controller,
 * bottom-navigation view model, display utils, fragment navigator, car repository. SingleActivity
 * reaches this through its activity component in injectActivity. onCreate and the later lifecycle
 * methods read these fields, so injection must be finished before onCreate binds the layout.
 */
package com.melrorio.garbevio.main;

import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.common.util.DisplayUtils;
import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.main.more.BottomNavigationController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SingleActivity_MembersInjector implements MembersInjector<SingleActivity> {
  /**
   * Supplies the EnableRequest that SingleActivity completes in onActivityResult for request code
   * 1001.
   */
  private final Provider<EnableRequest> carConnectionProvider;

  private final Provider<BottomNavigationController> navigatorProvider;

  private final Provider<BottomNavigationViewModel> bottomNavigationViewModelProvider;

  private final Provider<DisplayUtils> displayUtilsProvider;

  private final Provider<FragmentNavigator> toolbarControllerProvider;

  private final Provider<CarRepository> databaseProvider;

  public SingleActivity_MembersInjector(Provider<EnableRequest> carConnectionProvider,
      Provider<BottomNavigationController> navigatorProvider,
      Provider<BottomNavigationViewModel> bottomNavigationViewModelProvider,
      Provider<DisplayUtils> displayUtilsProvider,
      Provider<FragmentNavigator> toolbarControllerProvider,
      Provider<CarRepository> databaseProvider) {
    this.carConnectionProvider = carConnectionProvider;
    this.navigatorProvider = navigatorProvider;
    this.bottomNavigationViewModelProvider = bottomNavigationViewModelProvider;
    this.displayUtilsProvider = displayUtilsProvider;
    this.toolbarControllerProvider = toolbarControllerProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public void injectMembers(SingleActivity instance) {
    // Each injection asks its provider again, so whether the activity gets a shared or a new
    // instance depends on how each binding is scoped.
    injectCarConnection(instance, carConnectionProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectBottomNavigationViewModel(instance, bottomNavigationViewModelProvider.get());
    injectDisplayUtils(instance, displayUtilsProvider.get());
    injectToolbarController(instance, toolbarControllerProvider.get());
    injectDatabase(instance, databaseProvider.get());
  }

  /**
   * The static helpers let other code set a single field without a full injection. They assign
   * whatever they are given, null included.
   */
  public static void injectCarConnection(SingleActivity instance, EnableRequest carConnection) {
        instance.carConnection = carConnection;
      }

  public static void injectNavigator(SingleActivity instance, BottomNavigationController navigator) {
        instance.navigator = navigator;
      }

  public static void injectBottomNavigationViewModel(SingleActivity instance,
      BottomNavigationViewModel bottomNavigationViewModel) {
        instance.bottomNavigationViewModel = bottomNavigationViewModel;
      }

  public static void injectDisplayUtils(SingleActivity instance, DisplayUtils displayUtils) {
        // SingleActivity uses this for the dp-to-pixel keyboard threshold and the window-size
        // check in onCreate.
        instance.displayUtils = displayUtils;
      }

  public static void injectToolbarController(SingleActivity instance,
      FragmentNavigator toolbarController) {
        // SingleActivity uses this object to add the first fragment and to switch fragments on new
        // intents.
        instance.toolbarController = toolbarController;
      }

  public static void injectDatabase(SingleActivity instance, CarRepository database) {
        // SingleActivity reads this field in onDestroy to start the car data sync.
        instance.database = database;
      }
}
