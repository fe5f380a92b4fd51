package com.melrorio.garbevio.main;

import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.common.util.DisplayUtils;
import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.main.more.BottomNavigationController;

import dagger.MembersInjector;

/**
 * Each method assigns one field directly, so these fields must stay non-private. onCreate and
 * onDestroy read all six, so they must be set before either of those runs.
 */
public final class SingleActivity_MembersInjector implements MembersInjector<SingleActivity> {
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
        instance.displayUtils = displayUtils;
      }

  public static void injectToolbarController(SingleActivity instance,
      FragmentNavigator toolbarController) {
        instance.toolbarController = toolbarController;
      }

  public static void injectDatabase(SingleActivity instance, CarRepository database) {
        instance.database = database;
      }
}
