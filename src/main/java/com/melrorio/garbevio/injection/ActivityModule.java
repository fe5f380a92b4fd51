/*
 * Builds activity-scoped objects around one BaseActivity given at construction. Each provide
 * method takes its collaborators as parameters and returns a newly constructed concrete
 * implementation, passing the held activity to those that need it. The factory classes in this
 * package call these methods and null-check what they return. No state is kept besides the
 * activity, and every provide call creates a new object, so sharing one instance is left to the
 * callers.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.common.activity.ActivityFragmentNavigator;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.navigation.Navigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.ColorAnimatorFactory;
import com.melrorio.garbevio.common.util.MapUtils;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.SnackbarMessenger;
import com.melrorio.garbevio.connectivity.BluetoothEnableRequest;
import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.connectivity.GpsEnabler;
import com.melrorio.garbevio.connectivity.GpsState;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.DefaultScreenGuard;
import com.melrorio.garbevio.guard.PermissionManager;
import com.melrorio.garbevio.guard.PermissionManagerImpl;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.guard.info.GuardInfoFactory;
import com.melrorio.garbevio.guard.info.GuardInfoProvider;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.main.BottomNavigationViewModel;
import com.melrorio.garbevio.main.more.BottomNavigationController;
import com.melrorio.garbevio.main.more.DefaultBottomNavigationController;
import com.melrorio.garbevio.map.GoogleMapRenderer;
import com.melrorio.garbevio.map.HuaweiMapRenderer;
import com.melrorio.garbevio.map.MapRenderer;
import com.melrorio.garbevio.ui.CarSelectionRepository;
import com.melrorio.garbevio.settings.UserSettings;

public class ActivityModule {

  /**
   * The single activity that every activity-bound object from this module is built around; it is
   * fixed for the module's life.
   */
  private final BaseActivity activity;

  public ActivityModule(BaseActivity activity) {
    this.activity = activity;
  }

  public BaseActivity getActivity() {
    return activity;
  }

  /**
   * Wraps the given BottomNavigationViewModel, here named controller, in a
   * DefaultBottomNavigationController.
   */
  public BottomNavigationController providePresenter(BottomNavigationViewModel controller) {
    return new DefaultBottomNavigationController(controller);
  }

  public FragmentNavigator provideActivityHost() {
    return new ActivityFragmentNavigator(activity);
  }

  /**
   * Does not use the held activity; the guard depends only on the five collaborators passed in,
   * which go to DefaultScreenGuard unchanged.
   */
  public ScreenGuard provideFlow(AccountRepository source, PukAuthorization consumer, CarSelectionRepository connectivity, PermissionManager state, GuardInfoProvider machine) {
    return new DefaultScreenGuard(source, consumer, connectivity, state, machine);
  }

  /**
   * Builds a GuardInfoFactory from the user settings alone, without the activity.
   */
  public GuardInfoProvider provideStateMachine(UserSettings settings) {
    return new GuardInfoFactory(settings);
  }

  /**
   * Builds a GpsEnabler bound to the held activity and the given PukAuthorization.
   */
  public GpsState provideSessionStore(PukAuthorization consumer) {
    return new GpsEnabler(activity, consumer);
  }

  /**
   * Builds a BluetoothEnableRequest bound to the held activity and the given PukAuthorization.
   */
  public EnableRequest provideSessionGateway(PukAuthorization consumer) {
    return new BluetoothEnableRequest(activity, consumer);
  }

  // Chooses the map renderer according to the map services the device offers
  public MapRenderer provideConnectivity() {
    // When MapUtils.isHuaweiOnly reports true for the activity the Huawei renderer is built;
    // whenever it reports false the Google renderer is built instead.
    return MapUtils.isHuaweiOnly(activity)
        ? new HuaweiMapRenderer(activity)
        : new GoogleMapRenderer(activity);
  }

  public AppNavigator provideNavigator(LocalizedStrings presenter, UserSettings settings,
                                AccountRepository source, PukAuthorization consumer, ColorAnimatorFactory factory,
                                ScreenGuard screenGuard, DeviceSettings resolver) {
    // The activity goes first, followed by the parameters in their declared order; the
    // LocalizedStrings parameter is the one named presenter.
    return new Navigator(activity, presenter, settings, source, consumer, factory,
        screenGuard, resolver);
  }

  public PermissionManager provideStateManager(PukAuthorization consumer, LocalizedStrings presenter,
                                        ActionHandler tracker) {
    // The activity is passed third here, between LocalizedStrings and ActionHandler, so reordering
    // these arguments must follow the PermissionManagerImpl constructor.
    return new PermissionManagerImpl(consumer, presenter, activity, tracker);
  }

  public MessageNotifier provideTimer() {
    // Builds a SnackbarMessenger on the held activity and returns it as a MessageNotifier.
    return new SnackbarMessenger(activity);
  }
}
