/*
 * Builds and hands out the app's object graph with Dagger in three nested scopes. AppComponentImpl
 * holds app-wide providers. Each ActivityComponentImpl made by newFeatureSubcomponent adds
 * providers for one FeatureModule, and each FragmentComponentImpl made by newSubcomponent adds
 * providers for one ActivityModule. Every provider field is wrapped in DoubleCheck, so its object
 * is built on the first get() and that same instance comes back afterwards within that component
 * object, while every create method builds a new view model on each call. The inner classes are
 * non-static, so a child reads its parents' provider fields directly, and each initialize must
 * assign a field before passing it to another factory. Callers build the root through
 * AppComponentBuilder and then call the inject methods; every activity injected here gets twelve
 * shared fields and most fragments get seven, before their own.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.GarbevioApp_MembersInjector;
import com.melrorio.garbevio.auth.fingerprint.FingerprintAuthenticator;
import com.melrorio.garbevio.auth.login.LoginActivity;
import com.melrorio.garbevio.auth.login.LoginFragment;
import com.melrorio.garbevio.auth.login.LoginFragmentMembersInjector;
import com.melrorio.garbevio.auth.login.LoginViewModel;
import com.melrorio.garbevio.auth.pin.CreatePinActivity;
import com.melrorio.garbevio.auth.pin.CreatePinActivityMembersInjector;
import com.melrorio.garbevio.auth.pin.CreatePinFragment;
import com.melrorio.garbevio.auth.pin.CreatePinFragmentMembersInjector;
import com.melrorio.garbevio.auth.pin.CreatePinViewModel;
import com.melrorio.garbevio.auth.pin.PinCodeActivity;
import com.melrorio.garbevio.auth.pin.PinCodeActivityMembersInjector;
import com.melrorio.garbevio.auth.pin.PinCodeFragment;
import com.melrorio.garbevio.auth.pin.PinCodeFragmentMembersInjector;
import com.melrorio.garbevio.auth.pin.PinViewModel;
import com.melrorio.garbevio.auth.puk.PukCodeActivity;
import com.melrorio.garbevio.auth.puk.PukCodeFragment;
import com.melrorio.garbevio.auth.puk.PukCodeFragment_MembersInjector;
import com.melrorio.garbevio.auth.puk.PukViewModel;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsActivity;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsActivity_MembersInjector;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsFragment;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsFragment_MembersInjector;
import com.melrorio.garbevio.car.authorized.CarListViewModel;
import com.melrorio.garbevio.car.newcar.NewCarActivity;
import com.melrorio.garbevio.car.newcar.NewCarFragment;
import com.melrorio.garbevio.car.newcar.NewCarFragmentInjector;
import com.melrorio.garbevio.car.newcar.NewCarViewModel;
import com.melrorio.garbevio.common.activity.ActivityMembersInjector;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.common.activity.InvisibleActivity;
import com.melrorio.garbevio.common.activity.InvisibleActivityMembersInjector;
import com.melrorio.garbevio.common.fragment.BaseDialogFragmentMembersInjector;
import com.melrorio.garbevio.common.fragment.BaseFragmentMembersInjector;
import com.melrorio.garbevio.common.fragment.BluetoothUnsupportedFragment;
import com.melrorio.garbevio.common.fragment.BluetoothUnsupportedFragmentMembersInjector;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.receivers.RemoteCommandReceiver;
import com.melrorio.garbevio.common.receivers.RemoteCommandReceiverMembersInjector;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.ColorAnimatorFactory;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.DisplayUtils;
import com.melrorio.garbevio.common.util.DisplayUtilsFactory;
import com.melrorio.garbevio.common.util.MessageNotifier;
import com.melrorio.garbevio.common.util.StateObservable;
import com.melrorio.garbevio.common.util.SubscriptionFinder;
import com.melrorio.garbevio.common.util.TemporaryFlagStore;
import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.CarView;
import com.melrorio.garbevio.common.view.CarView_MembersInjector;
import com.melrorio.garbevio.common.view.TimePeriodNavigator;
import com.melrorio.garbevio.common.view.TimePeriodNavigatorMembersInjector;
import com.melrorio.garbevio.common.view.TimePeriodViewModel;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel;
import com.melrorio.garbevio.common.view.VehicleInfoViewModel_Factory;
import com.melrorio.garbevio.common.wearables.WearableCommunicator;
import com.melrorio.garbevio.common.wearables.WearableCommunicatorMembersInjector;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.connectivity.BluetoothState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.connectivity.GpsState;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.viewmodel.LocalizedViewModel;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.connectivity2.NetworkStatus;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.remote.RemoteBridgeMembersInjector;
import com.melrorio.garbevio.guard.PermissionManager;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.guard.info.GuardInfoProvider;
import com.melrorio.garbevio.model.Threshold;
import com.melrorio.garbevio.main.fuel.FuelFragment;
import com.melrorio.garbevio.main.fuel.FuelFragmentInjector;
import com.melrorio.garbevio.main.fuel.FuelViewModel;
import com.melrorio.garbevio.main.BottomNavigationViewModel;
import com.melrorio.garbevio.main.BottomNavigationViewModel_Factory;
import com.melrorio.garbevio.main.MainViewModel;
import com.melrorio.garbevio.main.ScaledValueViewModel;
import com.melrorio.garbevio.main.SingleActivity;
import com.melrorio.garbevio.main.SingleActivity_MembersInjector;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.main.ToolbarViewModel_Factory;
import com.melrorio.garbevio.main.UnsupportedVersionActivity;
import com.melrorio.garbevio.main.UnsupportedVersionFragment;
import com.melrorio.garbevio.main.UnsupportedVersionFragmentInjector;
import com.melrorio.garbevio.main.battery.BatteryFragment;
import com.melrorio.garbevio.main.battery.BatteryFragmentInjector;
import com.melrorio.garbevio.main.battery.BatteryViewModel;
import com.melrorio.garbevio.main.carinfo.CarInfoFragment;
import com.melrorio.garbevio.main.carinfo.CarInfoFragmentInjector;
import com.melrorio.garbevio.main.carinfo.CarInfoViewModel;
import com.melrorio.garbevio.main.controls.ControlsFragment;
import com.melrorio.garbevio.main.controls.ControlsFragmentInjector;
import com.melrorio.garbevio.main.controls.ControlsViewModel;
import com.melrorio.garbevio.main.detail.location.LocationFragment;
import com.melrorio.garbevio.main.detail.location.LocationFragmentInjector;
import com.melrorio.garbevio.main.detail.location.LocationViewModel;
import com.melrorio.garbevio.main.detail.mycar.AutolockFragment;
import com.melrorio.garbevio.main.detail.mycar.AutolockFragmentInjector;
import com.melrorio.garbevio.main.detail.mycar.AutolockViewModel;
import com.melrorio.garbevio.main.detail.mycar.CarAlarmViewModel;
import com.melrorio.garbevio.main.detail.mycar.ImmobilizationFragment;
import com.melrorio.garbevio.main.detail.mycar.ImmobilizationFragmentInjector;
import com.melrorio.garbevio.main.detail.mycar.ImmobilizationViewModel;
import com.melrorio.garbevio.main.detail.mycar.MyCarFragment;
import com.melrorio.garbevio.main.detail.mycar.MyCarFragmentInjector;
import com.melrorio.garbevio.main.detail.mycar.MyCarViewModel;
import com.melrorio.garbevio.main.detail.mycar.NotificationSettingsFragment;
import com.melrorio.garbevio.main.detail.mycar.NotificationSettingsFragmentInjector;
import com.melrorio.garbevio.main.detail.mycar.ServiceModeFragment;
import com.melrorio.garbevio.main.detail.mycar.ServiceModeFragmentMembersInjector;
import com.melrorio.garbevio.main.detail.mycar.ServiceModeViewModel;
import com.melrorio.garbevio.main.detail.mycar.SirenFragment;
import com.melrorio.garbevio.main.detail.mycar.ViewModelMembersInjector;
import com.melrorio.garbevio.main.detail.mycar.SirenViewModel;
import com.melrorio.garbevio.main.detail.temperature.TemperatureFragment;
import com.melrorio.garbevio.main.detail.temperature.TemperatureViewModelInjector;
import com.melrorio.garbevio.main.detail.temperature.TemperatureViewModel;
import com.melrorio.garbevio.main.fuel2.FuelInfoSource;
import com.melrorio.garbevio.main.history.HistoryAdapter;
import com.melrorio.garbevio.main.history.HistoryDataProvider;
import com.melrorio.garbevio.main.history.HistoryFragment;
import com.melrorio.garbevio.main.history.HistoryFragmentInjector;
import com.melrorio.garbevio.main.history.HistoryViewHolderInjector;
import com.melrorio.garbevio.main.history.HistoryViewModel;
import com.melrorio.garbevio.main.menu.model.StatsFragment;
import com.melrorio.garbevio.main.menu.model.StatsFragment_MembersInjector;
import com.melrorio.garbevio.main.menu.model.StatsViewModel;
import com.melrorio.garbevio.main.unknownvalues.UnknownValuesFragment;
import com.melrorio.garbevio.main.unknownvalues.UnknownValuesFragment_MembersInjector;
import com.melrorio.garbevio.main.unknownvalues.UnknownValuesViewModel;
import com.melrorio.garbevio.main.more.BottomNavigationController;
import com.melrorio.garbevio.main.more.MoreFragment;
import com.melrorio.garbevio.main.more.MoreFragment_MembersInjector;
import com.melrorio.garbevio.main.more.MoreViewModel;
import com.melrorio.garbevio.main.reservations.ReservationsFragment;
import com.melrorio.garbevio.main.reservations.ReservationsFragmentMembersInjector;
import com.melrorio.garbevio.main.reservations.ReservationsViewModel;
import com.melrorio.garbevio.map.LocationSource;
import com.melrorio.garbevio.map.MapRenderer;
import com.melrorio.garbevio.notification.GMSNotificationService;
import com.melrorio.garbevio.notification.GMSNotificationService_MembersInjector;
import com.melrorio.garbevio.notification.HMSNotificationService;
import com.melrorio.garbevio.notification.HMSNotificationService_MembersInjector;
import com.melrorio.garbevio.notification.NotificationsActivity;
import com.melrorio.garbevio.notification.NotificationsActivity_MembersInjector;
import com.melrorio.garbevio.notification.NotificationsFragment;
import com.melrorio.garbevio.notification.NotificationsFragment_MembersInjector;
import com.melrorio.garbevio.notification.NotificationsViewModel;
import com.melrorio.garbevio.permissions.PermissionsActivity;
import com.melrorio.garbevio.permissions.PermissionsActivityMembersInjector;
import com.melrorio.garbevio.permissions.PermissionsFragment;
import com.melrorio.garbevio.permissions.PermissionsFragmentMembersInjector;
import com.melrorio.garbevio.permissions.PermissionsViewModel;
import com.melrorio.garbevio.refuel.RefuelFragment;
import com.melrorio.garbevio.refuel.RefuelFragmentMembersInjector;
import com.melrorio.garbevio.refuel.RefuelViewModel;
import com.melrorio.garbevio.profile.car.CarProfileActivity;
import com.melrorio.garbevio.profile.car.CarProfileActivityInjector;
import com.melrorio.garbevio.profile.car.CarProfileFragment;
import com.melrorio.garbevio.profile.car.CarProfileFragmentInjector;
import com.melrorio.garbevio.profile.car.CarProfileViewModel;
import com.melrorio.garbevio.profile.user.UserProfileActivity;
import com.melrorio.garbevio.profile.user.UserProfileActivityInjector;
import com.melrorio.garbevio.profile.user.UserProfileFragment;
import com.melrorio.garbevio.profile.user.UserProfileFragmentInjector;
import com.melrorio.garbevio.profile.user.UserProfileViewModel;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.ride.ongoing.OngoingRideActivity;
import com.melrorio.garbevio.ride.ongoing.OngoingRideActivityInjector;
import com.melrorio.garbevio.ride.ongoing.OngoingRideFragment;
import com.melrorio.garbevio.ride.ongoing.OngoingRideFragmentInjector;
import com.melrorio.garbevio.ride.ongoing.OngoingRideViewModel;
import com.melrorio.garbevio.settings.AboutActivity;
import com.melrorio.garbevio.settings.AboutFragment;
import com.melrorio.garbevio.settings.AboutFragmentInjector;
import com.melrorio.garbevio.settings.AboutViewModel;
import com.melrorio.garbevio.settings.AutoconnectSettingsFragment;
import com.melrorio.garbevio.settings.AutoconnectSettingsFragmentInjector;
import com.melrorio.garbevio.settings.AutoconnectSettingsViewModel;
import com.melrorio.garbevio.settings.ContactsActivity;
import com.melrorio.garbevio.settings.ContactsFragment;
import com.melrorio.garbevio.settings.ContactsFragmentInjector;
import com.melrorio.garbevio.settings.ContactsViewModel;
import com.melrorio.garbevio.settings.ControlsSettingsFragment;
import com.melrorio.garbevio.settings.ControlsSettingsFragmentInjector;
import com.melrorio.garbevio.settings.ControlsSettingsViewModel;
import com.melrorio.garbevio.settings.FreshInstallStore;
import com.melrorio.garbevio.settings.LockSettingsFragment;
import com.melrorio.garbevio.settings.LockSettingsFragmentInjector;
import com.melrorio.garbevio.settings.LockSettingsViewModel;
import com.melrorio.garbevio.settings.SettingsFragment;
import com.melrorio.garbevio.settings.SettingsFragmentInjector;
import com.melrorio.garbevio.settings.SettingsViewModel;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.realtime.CarDataSource;
import com.melrorio.garbevio.realtime.RideService;
import com.melrorio.garbevio.ridedetail.FullscreenRideMapFragment;
import com.melrorio.garbevio.ridedetail.FullscreenRideMapFragmentInjector;
import com.melrorio.garbevio.ridedetail.FullscreenRideMapViewModel;
import com.melrorio.garbevio.ridedetail.RideDetailFragment;
import com.melrorio.garbevio.ridedetail.RideDetailFragmentInjector;
import com.melrorio.garbevio.ridedetail.RideDetailViewModel;
import com.melrorio.garbevio.rideedit.RideEditFragment;
import com.melrorio.garbevio.rideedit.RideEditFragmentMembersInjector;
import com.melrorio.garbevio.rideedit.RideEditViewModel;
import com.melrorio.garbevio.ui.CarInfoSource;
import com.melrorio.garbevio.ui.CarSelectionRepository;
import com.melrorio.garbevio.widget.LockWidgetPreferencesActivity;
import com.melrorio.garbevio.widget.LockWidgetPreferencesActivityInjector;
import com.melrorio.garbevio.widget.LockWidgetPreferencesFragment;
import com.melrorio.garbevio.widget.LockWidgetPreferencesFragmentInjector;
import com.melrorio.garbevio.widget.LockWidgetProvider;
import com.melrorio.garbevio.widget.LockWidgetProviderInjector;
import com.melrorio.garbevio.widget.LockWidgetViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import app.car.ConnectionListener;
import app.car.CarApi;
import javax.inject.Provider;

/**
 * Serves the whole process. The provider fields below are assigned only by initialize, which the
 * constructor runs, and are never reassigned afterwards. Each of them therefore serves one cached
 * instance for the lifetime of this component object.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Holds the ConnectionListener binding. Only the ClientFactory call that builds secureStorage reads it; no
   * injection method takes it directly.
   */
  private Provider<ConnectionListener> timeProvider;

  /**
   * Holds the CarApi binding, built from settings, clock and timeProvider. Both garbevioService and
   * authStore are created from it, so it must be assigned before either of them.
   */
  private Provider<CarApi> secureStorage;

  /**
   * Holds DeviceSettings, built by ResolverFactory from the module and context. It is an input of
   * secureStorage, pukAuthorization, appNavigator and toolbarViewModel. Every activity gets it
   * through setUtilities, GarbevioApp gets it as app info and RemoteCommandReceiver gets it as its
   * auth guard.
   */
  private Provider<DeviceSettings> clock;

  /**
   * Holds the WearableCommunicator singleton. Only GarbevioApp and RemoteBridge receive it.
   */
  private Provider<WearableCommunicator> bluetoothStore;

  /**
   * Holds LocalizedStrings, built by LocationFactory from the module and context. It is the most
   * widely shared binding here: it feeds secureStorage, apiClient, permissionManager, appNavigator
   * and toolbarViewModel, goes into most view models, and reaches every activity and fragment as
   * localization.
   */
  private Provider<LocalizedStrings> settings;

  /**
   * Holds FreshInstallStore. Only GarbevioApp receives it, through injectSettings.
   */
  private Provider<FreshInstallStore> freshInstallStore;

  /**
   * Holds BoxApi, built from secureStorage and garbevioService. Activities receive it through
   * setCarBox and RemoteCommandReceiver through injectCarConnection.
   */
  private Provider<BoxApi> authStore;

  /**
   * Holds CarRepository, built from secureStorage and context. Seven other factories in this
   * class and six in ActivityComponentImpl take it, so it has to be assigned early in initialize.
   */
  private Provider<CarRepository> garbevioService;

  /**
   * Holds the RemoteBridge singleton built by ControllerFactory. GarbevioApp receives it as
   * bluetooth. WearableCommunicator, RemoteCommandReceiver and LockWidgetProvider receive it as
   * car state, and the CarInfo and AuthorizedCars view models take it too.
   */
  private Provider<RemoteBridge> apiClient;

  /**
   * Holds the Context from ContextFactory, which takes only the module. It has to be assigned
   * first in initialize because most of the factories that follow take it as an argument.
   */
  private Provider<Context> context;

  /**
   * Holds SubscriptionFinder, built from the module alone by ToolsFactory. Its only consumers are
   * the view-model scanner setters: setViewModelScanner on activities and injectViewModelScanner
   * on base fragments.
   */
  private Provider<SubscriptionFinder> errorHandler;

  /**
   * Holds TemporaryFlagStore, built from the module alone. It goes only into the Immobilization,
   * ServiceMode, Siren, Autolock, CarAlarm and Reservations view models, and in each of them it is
   * the last constructor argument.
   */
  private Provider<TemporaryFlagStore> durationFormatter;

  /**
   * Holds FuelInfoSource, which only RefuelViewModel uses.
   */
  private Provider<FuelInfoSource> navigationStore;

  /**
   * Holds ColorAnimatorFactory, built from the module alone. Only two factories read it:
   * NavigatorFactory for appNavigator and ToolbarViewModel_Factory for toolbarViewModel.
   */
  private Provider<ColorAnimatorFactory> dateFormatter;

  /**
   * Holds Threshold, built from the module and context. Its single consumer is
   * createScaledValueViewModel, so it is resolved only when FuelFragment or OngoingRideFragment is
   * injected.
   */
  private Provider<Threshold> locationStore;

  /**
   * Holds CarDataSource, built from garbevioService. Activities get it through
   * setRealtimeDataProvider. Thirteen view models take it, among them CarInfo, Controls, Battery,
   * Fuel and Reservations.
   */
  private Provider<CarDataSource> vehicleStore;

  /**
   * Holds LocationSource, built from garbevioService and context. Only CarInfoViewModel and
   * LocationViewModel take it.
   */
  private Provider<LocationSource> carInfoStore;

  /**
   * Holds NetworkStatus, built from the module and context. It is an input of apiClient, every
   * activity gets it through setInternetWatcher, and most of the car-state view models take it.
   */
  private Provider<NetworkStatus> carRepository2;

  /**
   * Holds BluetoothState. It is an input of apiClient, toolbarViewModel and
   * CarListViewModel.
   */
  private Provider<BluetoothState> userRepository;

  /**
   * Holds HistoryDataProvider, built from garbevioService. HistoryViewModel and
   * RideDetailViewModel are its only consumers, and both get the one app-level instance.
   */
  private Provider<HistoryDataProvider> reservationStore;

  /**
   * Holds StateObservable, built from garbevioService. Only RideEditViewModel receives it.
   */
  private Provider<StateObservable> notifier;

  /**
   * Holds ActionHandler, built from the module and context. Most view models take it as their
   * first argument. It also feeds permissionManager, toolbarViewModel, bottomNavigationViewModel
   * and vehicleInfoViewModel, and goes into PinCodeActivity, BluetoothUnsupportedFragment,
   * RemoteCommandReceiver and LockWidgetProvider under other names.
   */
  private Provider<ActionHandler> resourceProvider;

  /**
   * The constructor is private, so AppComponentBuilder.build is the only way to get an instance.
   * Because initialize runs here, every provider field is assigned before any inject method or
   * newFeatureSubcomponent can be called.
   */
  private AppComponentImpl(AppModule appModuleParam) {
    initialize(appModuleParam);
  }

  /**
   * Starts construction. The returned builder needs appModule set before build, or build throws.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Assigns each provider in dependency order. DoubleCheck.provider only wraps the factory, so
   * nothing is constructed here; each object is built on its first get(). A factory receives a
   * field's value at the moment of the call, so assigning a field after a factory that takes it
   * would hand that factory null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam) {
    this.context = DoubleCheck.provider(ContextFactory.create(appModuleParam));
    // settings, clock and timeProvider need only the module and context. Their order among
    // themselves is free, as long as all three come before secureStorage.
    this.settings = DoubleCheck.provider(LocationFactory.create(appModuleParam, context));
    this.clock = DoubleCheck.provider(ResolverFactory.create(appModuleParam, context));
    this.timeProvider = DoubleCheck.provider(DatabaseFactory.create(appModuleParam, context));
    // Needs the three providers above, and garbevioService and authStore in turn need this one.
    this.secureStorage = DoubleCheck.provider(ClientFactory.create(appModuleParam, context, settings, clock, timeProvider));
    // garbevioService is the first binding built on secureStorage. The feature subcomponent and
    // the later app-level factories read it, so nothing that takes it may move above this
    // assignment.
    this.garbevioService = DoubleCheck.provider(RideSessionFactory.create(appModuleParam, secureStorage, context));
    // bluetoothStore is built from the context alone and no other factory takes it, so its
    // position in initialize is free as long as it follows context.
    this.bluetoothStore = DoubleCheck.provider(WearablesFactory.create(appModuleParam, context));
    // carRepository2 and userRepository must both stay above apiClient, which takes them.
    this.carRepository2 = DoubleCheck.provider(BluetoothFactory.create(appModuleParam, context));
    this.userRepository = DoubleCheck.provider(PreferencesFactory.create(appModuleParam, context));
    // Takes five providers: the module, context, garbevioService, settings, carRepository2 and
    // userRepository. All of them are assigned above.
    this.apiClient = DoubleCheck.provider(ControllerFactory.create(appModuleParam, context, garbevioService, settings, carRepository2, userRepository));
    // freshInstallStore needs only the context and no factory consumes it, so it can sit anywhere
    // after context.
    this.freshInstallStore = DoubleCheck.provider(SettingsFactory.create(appModuleParam, context));
    // Built from secureStorage and garbevioService, which are both assigned above.
    this.authStore = DoubleCheck.provider(RepositoryFactory.create(appModuleParam, secureStorage, garbevioService));
    // No app-level factory takes resourceProvider. It is read by fragment-scope factories and by
    // injectReceiver and injectLockWidgetProvider, and all of these run only after initialize has
    // finished.
    this.resourceProvider = DoubleCheck.provider(HelperFactory.create(appModuleParam, context));
    // dateFormatter and errorHandler take nothing but the module, so they have no ordering
    // constraint.
    this.dateFormatter = DoubleCheck.provider(ConnectivityFactory.create(appModuleParam));
    this.errorHandler = DoubleCheck.provider(ToolsFactory.create(appModuleParam));
    // vehicleStore, carInfoStore, reservationStore, navigationStore and notifier depend only on
    // the module, context and garbevioService. They can move anywhere after garbevioService.
    this.vehicleStore = DoubleCheck.provider(ManagerFactory.create(appModuleParam, garbevioService));
    // locationStore sits among the stores built on garbevioService, but it needs only the context,
    // so it too may move anywhere after context.
    this.locationStore = DoubleCheck.provider(SensorFactory.create(appModuleParam, context));
    this.carInfoStore = DoubleCheck.provider(ServiceFactory.create(appModuleParam, garbevioService, context));
    this.reservationStore = DoubleCheck.provider(MainNavigatorFactory.create(appModuleParam, garbevioService));
    this.navigationStore = DoubleCheck.provider(MapPresenterFactory.create(appModuleParam, garbevioService));
    // durationFormatter takes only the module, like dateFormatter and errorHandler.
    this.durationFormatter = DoubleCheck.provider(LoggerFactory.create(appModuleParam));
    this.notifier = DoubleCheck.provider(UtilFactory.create(appModuleParam, garbevioService));
  }

  /**
   * Each call returns a new ActivityComponentImpl whose feature providers cache independently. Two
   * calls therefore yield two userSettings and two carRepository instances while sharing every
   * app-level singleton. checkNotNull throws NullPointerException for a null module before
   * anything is built.
   */
  @Override
  public SubcomponentBuilderFactory newFeatureSubcomponent(FeatureModule featureModuleParam) {
    Preconditions.checkNotNull(featureModuleParam);
    return new ActivityComponentImpl(featureModuleParam);
  }

  /**
   * Feature-level scope. As a non-static inner class it keeps a reference to its AppComponentImpl
   * and reads the parent's provider fields, such as garbevioService and clock, as if they were its
   * own.
   */
  private final class ActivityComponentImpl implements SubcomponentBuilderFactory {
    /**
     * Holds PukAuthorization, built from garbevioService and clock. It is the device passed to
     * every activity and base fragment. In the fragment scope it is an input of permissionManager,
     * screenGuard, appNavigator, enableRequest and gpsState.
     */
    private Provider<PukAuthorization> pukAuthorization;

    /**
     * Holds CarSelectionRepository, built from garbevioService. carInfoSource and rideService are
     * built on it in this scope. In the fragment scope, screenGuard, toolbarViewModel and
     * vehicleInfoViewModel take it, along with many view models.
     */
    private Provider<CarSelectionRepository> carSelectionRepository;

    /**
     * Holds AccountRepository. Activities receive it through setUser, and screenGuard and appNavigator
     * are built from it.
     */
    private Provider<AccountRepository> carRepository;

    /**
     * Holds FingerprintAuthenticator, built from the app context. Only the CreatePin and Pin view
     * models take it.
     */
    private Provider<FingerprintAuthenticator> fingerprintAuthenticator;

    /**
     * Feeds the CarInfo, UnknownValues, Fuel, OngoingRide and RideDetail view models.
     */
    private Provider<CarInfoSource> carInfoSource;

    /**
     * Holds RideService, built from garbevioService and carSelectionRepository. The RideDetail,
     * RideEdit and FullscreenRideMap view models are its only consumers.
     */
    private Provider<RideService> rideService;

    /**
     * Holds UserSettings, built from garbevioService. Every view model created below takes it, as
     * do guardInfoProvider, appNavigator, toolbarViewModel, bottomNavigationViewModel and
     * vehicleInfoViewModel.
     */
    private Provider<UserSettings> userSettings;

    /**
     * The constructor is private to this class, so newFeatureSubcomponent is its sole caller, and
     * every feature component shares the parent that created it.
     */
    private ActivityComponentImpl(FeatureModule featureModuleParam) {
      initialize(featureModuleParam);
    }

    /**
     * Parent providers such as garbevioService, clock and context are already assigned, because
     * the parent's initialize runs in its constructor before any child can exist. Within this
     * method only carSelectionRepository has consumers, so it must stay above carInfoSource and
     * rideService.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final FeatureModule featureModuleParam) {
      // userSettings, carRepository and pukAuthorization depend only on parent providers, so their
      // order relative to each other is free.
      this.userSettings = DoubleCheck.provider(SettingsFactory2.create(featureModuleParam, garbevioService));
      this.carRepository = DoubleCheck.provider(HelperFactory2.create(featureModuleParam, garbevioService));
      this.pukAuthorization = DoubleCheck.provider(EventBusFactory.create(featureModuleParam, garbevioService, clock));
      this.carSelectionRepository = DoubleCheck.provider(CoreServiceFactory.create(featureModuleParam, garbevioService));
      // fingerprintAuthenticator reads only the parent context, and nothing else in this scope
      // depends on it.
      this.fingerprintAuthenticator = DoubleCheck.provider(FingerprintFactory.create(featureModuleParam, context));
      this.carInfoSource = DoubleCheck.provider(SignalProcessorFactory.create(featureModuleParam, garbevioService, carSelectionRepository));
      this.rideService = DoubleCheck.provider(TransactionFactory.create(featureModuleParam, garbevioService, carSelectionRepository));
    }

    /**
     * Works like newFeatureSubcomponent one level down. A null module throws NullPointerException.
     * Each call creates a FragmentComponentImpl with its own cached screenGuard, appNavigator,
     * toolbarViewModel and other fragment-scope providers.
     */
    @Override
    public AppInjector newSubcomponent(ActivityModule activityModuleParam) {
      Preconditions.checkNotNull(activityModuleParam);
      return new FragmentComponentImpl(activityModuleParam);
    }

    /**
     * Fragment-level scope and the AppInjector implementation. It is nested inside
     * ActivityComponentImpl and is non-static, so it can read providers from both enclosing
     * scopes. Every inject overload below delegates to a private helper that fills the fields of
     * the instance passed in.
     */
    private final class FragmentComponentImpl implements AppInjector {
      /**
       * Holds ScreenGuard, built from carRepository, pukAuthorization, carSelectionRepository,
       * permissionManager and guardInfoProvider. It is the guard of every activity and base
       * fragment, and an input of appNavigator.
       */
      private Provider<ScreenGuard> screenGuard;

      /**
       * Holds AppNavigator, built from seven providers spread across all three scopes, screenGuard
       * among them. Activities and base fragments receive it as their navigator, and most view
       * models take it.
       */
      private Provider<AppNavigator> appNavigator;

      /**
       * Holds the one ToolbarViewModel this component hands out. Because it is cached, the
       * activity and all fragments injected by the same FragmentComponentImpl share it, and
       * NotificationsViewModel receives that same instance.
       */
      private Provider<ToolbarViewModel> toolbarViewModel;

      /**
       * Holds FragmentNavigator, built from the activity module alone. SingleActivity,
       * AuthorizedCarsActivity, CreatePinActivity, PermissionsActivity and
       * LockWidgetPreferencesActivity receive it, under differing setter names.
       */
      private Provider<FragmentNavigator> fragmentNavigator;

      /**
       * Holds BottomNavigationViewModel, built from userSettings, resourceProvider and
       * appNavigator. bottomNavigationController is built on it, and SingleActivity also receives
       * it directly.
       */
      private Provider<BottomNavigationViewModel> bottomNavigationViewModel;

      /**
       * Holds PermissionManager, built from pukAuthorization, settings and resourceProvider.
       * screenGuard depends on it, and the ControlsSettings and Permissions view models take it.
       */
      private Provider<PermissionManager> permissionManager;

      /**
       * Holds the BaseActivity supplied by the activity module. displayUtils is its only consumer.
       */
      private Provider<BaseActivity> baseActivity;

      /**
       * Holds BottomNavigationController, built on bottomNavigationViewModel. Every base fragment
       * receives it as its bottom-navigation helper, and SingleActivity receives it as a
       * navigator.
       */
      private Provider<BottomNavigationController> bottomNavigationController;

      /**
       * Holds EnableRequest, built from pukAuthorization. toolbarViewModel and CarListViewModel
       * take it. SingleActivity gets it as the car connection, and AuthorizedCarsActivity gets it
       * as its view model.
       */
      private Provider<EnableRequest> enableRequest;

      /**
       * Holds GuardInfoProvider, built from userSettings. screenGuard is its only consumer.
       */
      private Provider<GuardInfoProvider> guardInfoProvider;

      /**
       * Holds GpsState, built from pukAuthorization. toolbarViewModel, CarListViewModel and
       * LocationViewModel take it.
       */
      private Provider<GpsState> gpsState;

      /**
       * Holds DisplayUtils, built from baseActivity. CarInfoFragment, SingleActivity and
       * LocationViewModel receive it, and all of them get the instance cached here.
       */
      private Provider<DisplayUtils> displayUtils;

      /**
       * Holds MessageNotifier, built from the activity module alone. Activities get it through
       * setSnackBarWrapper, and many view models take it.
       */
      private Provider<MessageNotifier> messageNotifier;

      /**
       * Holds MapRenderer, built from the activity module. Only the Location, RideDetail and
       * FullscreenRideMap view models take it.
       */
      private Provider<MapRenderer> mapRenderer;

      /**
       * Holds the one VehicleInfoViewModel of this component. Unlike the view models made by the
       * create methods, it is cached. The seven fragments that receive it (MyCar, Immobilization,
       * ServiceMode, Siren, Autolock, NotificationSettings and Reservations) therefore share a
       * single instance when they are injected by the same FragmentComponentImpl.
       */
      private Provider<VehicleInfoViewModel> vehicleInfoViewModel;

      /**
       * Only newSubcomponent calls this constructor, and it does so after both enclosing scopes
       * are initialized.
       */
      private FragmentComponentImpl(ActivityModule activityModuleParam) {
        initialize(activityModuleParam);
      }

      /**
       * Dependencies inside this scope fix the order. permissionManager and guardInfoProvider come
       * before screenGuard, screenGuard before appNavigator, appNavigator before toolbarViewModel
       * and bottomNavigationViewModel, bottomNavigationViewModel before
       * bottomNavigationController, and baseActivity before displayUtils. A field passed before
       * its assignment would reach its factory as null.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final ActivityModule activityModuleParam) {
        this.permissionManager = DoubleCheck.provider(TripRecorderFactory.create(activityModuleParam, pukAuthorization, settings, resourceProvider));
        this.guardInfoProvider = DoubleCheck.provider(ProfileStoreFactory.create(activityModuleParam, userSettings));
        this.screenGuard = DoubleCheck.provider(FlowFactory.create(activityModuleParam, carRepository, pukAuthorization, carSelectionRepository, permissionManager, guardInfoProvider));
        this.appNavigator = DoubleCheck.provider(NavigatorFactory.create(activityModuleParam, settings, userSettings, carRepository, pukAuthorization, dateFormatter, screenGuard, clock));
        // enableRequest, gpsState and messageNotifier have no inputs from this scope. They only
        // need to stay above toolbarViewModel.
        this.enableRequest = DoubleCheck.provider(GatewayFactory.create(activityModuleParam, pukAuthorization));
        this.gpsState = DoubleCheck.provider(RouteFactory.create(activityModuleParam, pukAuthorization));
        this.messageNotifier = DoubleCheck.provider(TimeProviderFactory.create(activityModuleParam));
        // toolbarViewModel takes thirteen providers. The ones from this scope (appNavigator,
        // enableRequest, gpsState and messageNotifier) are all assigned above.
        this.toolbarViewModel = DoubleCheck.provider(ToolbarViewModel_Factory.create(resourceProvider, userSettings, appNavigator, carSelectionRepository, authStore, carRepository, userRepository, enableRequest, gpsState, settings, dateFormatter, messageNotifier, clock));
        // fragmentNavigator and mapRenderer need only the activity module, so they can sit
        // anywhere in this method.
        this.fragmentNavigator = DoubleCheck.provider(ActivityHostFactory.create(activityModuleParam));
        this.bottomNavigationViewModel = DoubleCheck.provider(BottomNavigationViewModel_Factory.create(userSettings, resourceProvider, appNavigator));
        this.bottomNavigationController = DoubleCheck.provider(PresenterFactory.create(activityModuleParam, bottomNavigationViewModel));
        this.baseActivity = DoubleCheck.provider(ActivityFactory.create(activityModuleParam));
        this.displayUtils = DoubleCheck.provider(DisplayUtilsFactory.create(baseActivity));
        this.mapRenderer = DoubleCheck.provider(VehicleStatusFactory.create(activityModuleParam));
        // vehicleInfoViewModel reads only the feature and app scopes, so it could move anywhere in
        // this method.
        this.vehicleInfoViewModel = DoubleCheck.provider(VehicleInfoViewModel_Factory.create(userSettings, resourceProvider, carSelectionRepository));
      }

      /**
       * CarView receives a single field, settings, as its vehicle listener. None of the shared
       * activity or fragment fields are set on it.
       */
      private CarView injectCarView(CarView view) {
        CarView_MembersInjector.injectVehicleListener(view, settings.get());
        return view;
      }

      /**
       * Builds a new MainViewModel on each call from three cached providers. Only
       * injectUnsupportedVersionFragment uses it.
       */
      private MainViewModel createMainViewModel() {
        return new MainViewModel(userSettings.get(), resourceProvider.get(), appNavigator.get());
      }

      /**
       * Shows the pattern that most fragment helpers here follow: the seven BaseFragment fields go
       * in first, always in the same order, and the subclass's own fields come after them.
       */
      private UnsupportedVersionFragment injectUnsupportedVersionFragment(UnsupportedVersionFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        UnsupportedVersionFragmentInjector.injectMainViewModel(instance, createMainViewModel());
        return instance;
      }

      /**
       * Sets only the twelve base activity fields. Every activity helper below repeats these
       * twelve setter calls in the same order, so adding a base field means editing each of them.
       */
      private UnsupportedVersionActivity injectUnsupportedVersionActivity(UnsupportedVersionActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        return instance;
      }

      /**
       * TimePeriodViewModel takes only resourceProvider and userSettings, and a new one is built
       * for each navigator injected.
       */
      private TimePeriodViewModel createTimePeriodViewModel() {
        return new TimePeriodViewModel(resourceProvider.get(), userSettings.get());
      }

      /**
       * TimePeriodNavigator is neither fragment nor activity, so it gets only its view model and
       * none of the base fields.
       */
      private TimePeriodNavigator injectTimePeriodNavigator(TimePeriodNavigator instance) {
        TimePeriodNavigatorMembersInjector.injectViewModel(instance, createTimePeriodViewModel());
        return instance;
      }

      /**
       * Sets the twelve base fields first and the extra dependency last, the same order that other
       * activities with extra fields use.
       */
      private InvisibleActivity injectInvisibleActivity(InvisibleActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        // Beyond the twelve base fields, InvisibleActivity also takes CarRepository directly.
        InvisibleActivityMembersInjector.setDependency(instance, garbevioService.get());
        return instance;
      }

      /**
       * AboutViewModel is the only view model of the settings screens here that takes clock.
       */
      private AboutViewModel createAboutViewModel() {
        return new AboutViewModel(resourceProvider.get(), userSettings.get(), settings.get(), appNavigator.get(), clock.get());
      }

      /**
       * Base fields only; AboutActivity has no injector of its own.
       */
      private AboutActivity injectAboutActivity(AboutActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        return instance;
      }

      /**
       * The AboutViewModel passed here is built for this fragment instance alone and is not shared
       * with any other screen.
       */
      private AboutFragment injectAboutFragment(AboutFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        AboutFragmentInjector.injectViewModel(instance, createAboutViewModel());
        return instance;
      }

      /**
       * Takes the same first four arguments as AboutViewModel, in the same order, but not clock.
       */
      private ContactsViewModel createContactsViewModel() {
        return new ContactsViewModel(resourceProvider.get(), userSettings.get(), settings.get(), appNavigator.get());
      }

      /**
       * The ContactsViewModel is injected only into ContactsFragment; this activity gets just the
       * base fields.
       */
      private ContactsActivity injectContactsActivity(ContactsActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        return instance;
      }

      private ContactsFragment injectContactsFragment(ContactsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        ContactsFragmentInjector.injectViewModel(instance, createContactsViewModel());
        return instance;
      }

      /**
       * ControlsSettingsViewModel and PermissionsViewModel are the only view models that take
       * permissionManager. Resolving it here shares the instance that screenGuard was built from.
       */
      private ControlsSettingsViewModel createControlsSettingsViewModel() {
        return new ControlsSettingsViewModel(resourceProvider.get(), userSettings.get(), settings.get(), pukAuthorization.get(), authStore.get(), permissionManager.get(), appNavigator.get());
      }

      private ControlsSettingsFragment injectControlsSettingsFragment(ControlsSettingsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        ControlsSettingsFragmentInjector.injectViewModel(instance, createControlsSettingsViewModel());
        return instance;
      }

      /**
       * Uses four providers from the app and feature scopes and none from the fragment scope, so
       * this view model does not depend on screenGuard or appNavigator.
       */
      private LockSettingsViewModel createLockSettingsViewModel() {
        return new LockSettingsViewModel(resourceProvider.get(), userSettings.get(), settings.get(), authStore.get());
      }

      private LockSettingsFragment injectLockSettingsFragment(LockSettingsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        LockSettingsFragmentInjector.injectViewModel(instance, createLockSettingsViewModel());
        return instance;
      }

      private AutoconnectSettingsViewModel createAutoconnectSettingsViewModel() {
        // The Autoconnect and LockSettings view models take identical arguments in identical
        // order.
        return new AutoconnectSettingsViewModel(resourceProvider.get(), userSettings.get(), settings.get(), authStore.get());
      }

      /**
       * Has the same shape as injectLockSettingsFragment: seven base fields, then one view model
       * built new for this fragment.
       */
      private AutoconnectSettingsFragment injectAutoconnectSettingsFragment(AutoconnectSettingsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        AutoconnectSettingsFragmentInjector.injectViewModel(instance, createAutoconnectSettingsViewModel());
        return instance;
      }

      /**
       * SettingsViewModel puts appNavigator before settings, unlike the About and Contacts view
       * models, so argument order has to be checked against each constructor rather than copied.
       */
      private SettingsViewModel createSettingsViewModel() {
        return new SettingsViewModel(resourceProvider.get(), userSettings.get(), appNavigator.get(), settings.get(), authStore.get(), pukAuthorization.get());
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        SettingsFragmentInjector.injectViewModel(instance, createSettingsViewModel());
        return instance;
      }

      /**
       * The widest constructor in this class, with fourteen arguments from all three scopes. Eight
       * are app-level providers, four come from the feature scope (userSettings, carInfoSource,
       * pukAuthorization, carSelectionRepository) and two from the fragment scope (appNavigator,
       * messageNotifier).
       */
      private CarInfoViewModel createCarInfoViewModel() {
        return new CarInfoViewModel(resourceProvider.get(), userSettings.get(), carInfoSource.get(), settings.get(), garbevioService.get(), appNavigator.get(), messageNotifier.get(), vehicleStore.get(), pukAuthorization.get(), authStore.get(), carSelectionRepository.get(), carInfoStore.get(), carRepository2.get(), apiClient.get());
      }

      /**
       * CarInfoFragment takes a second field, displayUtils, after its view model. Since
       * displayUtils comes from baseActivity, this fragment also depends on the activity module's
       * BaseActivity.
       */
      private CarInfoFragment injectCarInfoFragment(CarInfoFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        CarInfoFragmentInjector.injectViewModel(instance, createCarInfoViewModel());
        CarInfoFragmentInjector.injectDisplayUtils(instance, displayUtils.get());
        return instance;
      }

      /**
       * Of the activities here, SingleActivity takes the most fields: twelve base fields and six
       * of its own, eighteen in total.
       */
      private SingleActivity injectSingleActivity(SingleActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        // Beyond the twelve base fields, SingleActivity gets six more. fragmentNavigator goes in
        // as the toolbar controller. bottomNavigationController goes in as a second navigator,
        // separate from the appNavigator set by setNavigator. enableRequest goes in as the car
        // connection, and garbevioService as the database.
        SingleActivity_MembersInjector.injectToolbarController(instance, fragmentNavigator.get());
        // Passes the cached bottomNavigationViewModel, whose provider also feeds this component's
        // bottomNavigationController.
        SingleActivity_MembersInjector.injectBottomNavigationViewModel(instance, bottomNavigationViewModel.get());
        SingleActivity_MembersInjector.injectCarConnection(instance, enableRequest.get());
        SingleActivity_MembersInjector.injectNavigator(instance, bottomNavigationController.get());
        // SingleActivity, CarInfoFragment and LocationViewModel get the same displayUtils instance
        // cached by this component.
        SingleActivity_MembersInjector.injectDisplayUtils(instance, displayUtils.get());
        SingleActivity_MembersInjector.injectDatabase(instance, garbevioService.get());
        return instance;
      }

      /**
       * UserProfileViewModel puts appNavigator before settings, as SettingsViewModel does.
       */
      private UserProfileViewModel createUserProfileViewModel() {
        return new UserProfileViewModel(resourceProvider.get(), userSettings.get(), appNavigator.get(), settings.get());
      }

      /**
       * toolbarViewModel is set twice: once by setToolbarViewModel among the base fields and again
       * by UserProfileActivityInjector. Both calls pass the same cached instance.
       */
      private UserProfileActivity injectUserProfileActivity(UserProfileActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        UserProfileActivityInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        return instance;
      }

      private UserProfileFragment injectUserProfileFragment(UserProfileFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        UserProfileFragmentInjector.injectViewModel(instance, createUserProfileViewModel());
        return instance;
      }

      /**
       * CarProfileViewModel needs only resourceProvider, userSettings and appNavigator, and takes
       * no settings.
       */
      private CarProfileViewModel createCarProfileViewModel() {
        return new CarProfileViewModel(resourceProvider.get(), userSettings.get(), appNavigator.get());
      }

      /**
       * As in injectUserProfileActivity, toolbarViewModel reaches this activity twice, both times
       * as the same cached object.
       */
      private CarProfileActivity injectCarProfileActivity(CarProfileActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        CarProfileActivityInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        return instance;
      }

      private CarProfileFragment injectCarProfileFragment(CarProfileFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        CarProfileFragmentInjector.injectViewModel(instance, createCarProfileViewModel());
        return instance;
      }

      /**
       * Returns a CarListViewModel; injectAuthorizedCarsFragment is its only caller. With
       * CarInfoViewModel, it is one of two view models that take apiClient.
       */
      private CarListViewModel createAuthorizedCarsViewModel() {
        return new CarListViewModel(resourceProvider.get(), carSelectionRepository.get(), appNavigator.get(), userRepository.get(), carRepository2.get(), enableRequest.get(), authStore.get(), settings.get(), userSettings.get(), messageNotifier.get(), gpsState.get(), apiClient.get());
      }

      /**
       * Besides the base fields, this activity gets enableRequest through its view-model setter
       * and fragmentNavigator through its own navigator setter. That setter and the base
       * setNavigator therefore hold different objects.
       */
      private AuthorizedCarsActivity injectAuthorizedCarsActivity(AuthorizedCarsActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        AuthorizedCarsActivity_MembersInjector.injectViewModel(instance, enableRequest.get());
        AuthorizedCarsActivity_MembersInjector.injectNavigator(instance, fragmentNavigator.get());
        return instance;
      }

      private AuthorizedCarsFragment injectAuthorizedCarsFragment(AuthorizedCarsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        AuthorizedCarsFragment_MembersInjector.injectCarsViewModel(instance, createAuthorizedCarsViewModel());
        return instance;
      }

      /**
       * One of two view models that take fingerprintAuthenticator. A new instance is built each
       * time CreatePinFragment is injected.
       */
      private CreatePinViewModel createCreatePinViewModel() {
        return new CreatePinViewModel(resourceProvider.get(), userSettings.get(), carRepository.get(), appNavigator.get(), settings.get(), fingerprintAuthenticator.get(), pukAuthorization.get(), messageNotifier.get());
      }

      private CreatePinActivity injectCreatePinActivity(CreatePinActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        CreatePinActivityMembersInjector.injectFragmentNavigator(instance, fragmentNavigator.get());
        return instance;
      }

      private CreatePinFragment injectCreatePinFragment(CreatePinFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        CreatePinFragmentMembersInjector.injectCreatePinViewModel(instance, createCreatePinViewModel());
        return instance;
      }

      /**
       * Shares its first five arguments with CreatePinViewModel. Here pukAuthorization comes
       * before fingerprintAuthenticator, where CreatePinViewModel has the reverse, and the last
       * argument is authStore instead of messageNotifier.
       */
      private PinViewModel createPinViewModel() {
        return new PinViewModel(resourceProvider.get(), userSettings.get(), carRepository.get(), appNavigator.get(), settings.get(), pukAuthorization.get(), fingerprintAuthenticator.get(), authStore.get());
      }

      /**
       * resourceProvider, the same ActionHandler that most view models take first, goes into
       * PinCodeActivity as its pin controller.
       */
      private PinCodeActivity injectPinCodeActivity(PinCodeActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        PinCodeActivityMembersInjector.injectPinController(instance, resourceProvider.get());
        return instance;
      }

      private PinCodeFragment injectPinCodeFragment(PinCodeFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        PinCodeFragmentMembersInjector.injectPinViewModel(instance, createPinViewModel());
        return instance;
      }

      /**
       * PukViewModel takes pukAuthorization third, before carRepository. pukAuthorization is
       * cached in the feature scope, so this view model and the activity's device field see the
       * same object.
       */
      private PukViewModel createPukViewModel() {
        return new PukViewModel(resourceProvider.get(), userSettings.get(), pukAuthorization.get(), carRepository.get(), appNavigator.get(), settings.get(), messageNotifier.get());
      }

      private PukCodeActivity injectPukCodeActivity(PukCodeActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        return instance;
      }

      private PukCodeFragment injectPukCodeFragment(PukCodeFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        PukCodeFragment_MembersInjector.injectPukViewModel(instance, createPukViewModel());
        return instance;
      }

      /**
       * LoginViewModel takes carRepository and messageNotifier, but neither pukAuthorization nor
       * authStore.
       */
      private LoginViewModel createLoginViewModel() {
        return new LoginViewModel(resourceProvider.get(), userSettings.get(), carRepository.get(), appNavigator.get(), settings.get(), messageNotifier.get());
      }

      private LoginActivity injectLoginActivity(LoginActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        return instance;
      }

      private LoginFragment injectLoginFragment(LoginFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        LoginFragmentMembersInjector.injectLoginViewModel(instance, createLoginViewModel());
        return instance;
      }

      /**
       * Along with PinViewModel, this is the only view model that takes both authStore and
       * carRepository.
       */
      private MoreViewModel createMoreViewModel() {
        return new MoreViewModel(resourceProvider.get(), userSettings.get(), settings.get(), appNavigator.get(), authStore.get(), carRepository.get());
      }

      private MoreFragment injectMoreFragment(MoreFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        MoreFragment_MembersInjector.injectViewModel(instance, createMoreViewModel());
        return instance;
      }

      /**
       * Built new for each fragment, while the vehicleInfoViewModel injected beside it is cached
       * and shared.
       */
      private MyCarViewModel createMyCarViewModel() {
        return new MyCarViewModel(resourceProvider.get(), userSettings.get(), settings.get(), carSelectionRepository.get(), appNavigator.get(), authStore.get());
      }

      /**
       * MyCarFragment gets two view models: a new MyCarViewModel, and the cached
       * vehicleInfoViewModel as its localization view.
       */
      private MyCarFragment injectMyCarFragment(MyCarFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        MyCarFragmentInjector.injectViewModel(instance, createMyCarViewModel());
        MyCarFragmentInjector.injectLocalizationView(instance, vehicleInfoViewModel.get());
        return instance;
      }

      /**
       * Ten arguments. Of the six view models that take durationFormatter, this is the only one
       * that takes both carSelectionRepository and appNavigator.
       */
      private ImmobilizationViewModel createImmobilizationViewModel() {
        return new ImmobilizationViewModel(resourceProvider.get(), userSettings.get(), settings.get(), carSelectionRepository.get(), authStore.get(), vehicleStore.get(), messageNotifier.get(), appNavigator.get(), carRepository2.get(), durationFormatter.get());
      }

      private ImmobilizationFragment injectImmobilizationFragment(ImmobilizationFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        ImmobilizationFragmentInjector.injectViewModel(instance, createImmobilizationViewModel());
        ImmobilizationFragmentInjector.injectLocalizationView(instance, vehicleInfoViewModel.get());
        return instance;
      }

      /**
       * ServiceModeViewModel takes the same arguments as ImmobilizationViewModel minus
       * carSelectionRepository, in the same relative order.
       */
      private ServiceModeViewModel createServiceModeViewModel() {
        return new ServiceModeViewModel(resourceProvider.get(), userSettings.get(), settings.get(), authStore.get(), vehicleStore.get(), messageNotifier.get(), appNavigator.get(), carRepository2.get(), durationFormatter.get());
      }

      /**
       * The cached vehicleInfoViewModel goes in here through a setter named presenter, a different
       * name from the one used by the other car-detail fragments.
       */
      private ServiceModeFragment injectServiceModeFragment(ServiceModeFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        ServiceModeFragmentMembersInjector.injectViewModel(instance, createServiceModeViewModel());
        ServiceModeFragmentMembersInjector.injectPresenter(instance, vehicleInfoViewModel.get());
        return instance;
      }

      /**
       * The Siren, Autolock and CarAlarm view models take the same nine arguments in the same
       * order. They differ from ImmobilizationViewModel only in having no appNavigator.
       */
      private SirenViewModel createSirenViewModel() {
        return new SirenViewModel(resourceProvider.get(), userSettings.get(), settings.get(), carSelectionRepository.get(), authStore.get(), vehicleStore.get(), messageNotifier.get(), carRepository2.get(), durationFormatter.get());
      }

      /**
       * SirenFragment is filled through ViewModelMembersInjector: its helper field takes the new
       * view model and its view field takes vehicleInfoViewModel.
       */
      private SirenFragment injectSirenFragment(SirenFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        ViewModelMembersInjector.injectHelper(instance, createSirenViewModel());
        ViewModelMembersInjector.injectView(instance, vehicleInfoViewModel.get());
        return instance;
      }

      private AutolockViewModel createAutolockViewModel() {
        return new AutolockViewModel(resourceProvider.get(), userSettings.get(), settings.get(), carSelectionRepository.get(), authStore.get(), vehicleStore.get(), messageNotifier.get(), carRepository2.get(), durationFormatter.get());
      }

      private AutolockFragment injectAutolockFragment(AutolockFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        AutolockFragmentInjector.injectViewModel(instance, createAutolockViewModel());
        AutolockFragmentInjector.injectLocalizationView(instance, vehicleInfoViewModel.get());
        return instance;
      }

      /**
       * No fragment here bears the CarAlarm name; only NotificationSettingsFragment receives this
       * view model.
       */
      private CarAlarmViewModel createCarAlarmViewModel() {
        return new CarAlarmViewModel(resourceProvider.get(), userSettings.get(), settings.get(), carSelectionRepository.get(), authStore.get(), vehicleStore.get(), messageNotifier.get(), carRepository2.get(), durationFormatter.get());
      }

      private NotificationSettingsFragment injectNotificationSettingsFragment(NotificationSettingsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        NotificationSettingsFragmentInjector.injectViewModel(instance, createCarAlarmViewModel());
        NotificationSettingsFragmentInjector.injectLocalizationView(instance, vehicleInfoViewModel.get());
        return instance;
      }

      /**
       * With TimePeriodViewModel, one of two view models built from just resourceProvider and
       * userSettings.
       */
      private NewCarViewModel createNewCarViewModel() {
        return new NewCarViewModel(resourceProvider.get(), userSettings.get());
      }

      private NewCarActivity injectNewCarActivity(NewCarActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        return instance;
      }

      private NewCarFragment injectNewCarFragment(NewCarFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        NewCarFragmentInjector.injectViewModel(instance, createNewCarViewModel());
        return instance;
      }

      /**
       * UnknownValuesViewModel reads carInfoSource, the feature-scope CarInfoSource, together with
       * vehicleStore.
       */
      private UnknownValuesViewModel createUnknownValuesViewModel() {
        return new UnknownValuesViewModel(resourceProvider.get(), userSettings.get(), carInfoSource.get(), settings.get(), appNavigator.get(), vehicleStore.get());
      }

      private UnknownValuesFragment injectUnknownValuesFragment(UnknownValuesFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        UnknownValuesFragment_MembersInjector.injectViewModel(instance, createUnknownValuesViewModel());
        return instance;
      }

      /**
       * Eleven arguments. It is the only view model besides CarInfoViewModel that takes
       * garbevioService directly, and through displayUtils it depends on the activity module's
       * BaseActivity.
       */
      private LocationViewModel createLocationViewModel() {
        return new LocationViewModel(resourceProvider.get(), userSettings.get(), settings.get(), mapRenderer.get(), appNavigator.get(), carRepository2.get(), carInfoStore.get(), garbevioService.get(), gpsState.get(), displayUtils.get(), messageNotifier.get());
      }

      private LocationFragment injectLocationFragment(LocationFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        LocationFragmentInjector.injectViewModel(instance, createLocationViewModel());
        return instance;
      }

      /**
       * Takes eight providers, and userSettings is the only one of them from the feature scope.
       */
      private TemperatureViewModel createTemperatureViewModel() {
        return new TemperatureViewModel(resourceProvider.get(), userSettings.get(), settings.get(), vehicleStore.get(), authStore.get(), carRepository2.get(), appNavigator.get(), messageNotifier.get());
      }

      private TemperatureFragment injectTemperatureFragment(TemperatureFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        TemperatureViewModelInjector.injectViewModel(instance, createTemperatureViewModel());
        return instance;
      }

      /**
       * ControlsViewModel uses the same providers as TemperatureViewModel plus pukAuthorization,
       * though the arguments come in a different order.
       */
      private ControlsViewModel createControlsViewModel() {
        return new ControlsViewModel(resourceProvider.get(), userSettings.get(), settings.get(), vehicleStore.get(), pukAuthorization.get(), authStore.get(), appNavigator.get(), messageNotifier.get(), carRepository2.get());
      }

      private ControlsFragment injectControlsFragment(ControlsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        ControlsFragmentInjector.injectViewModel(instance, createControlsViewModel());
        return instance;
      }

      /**
       * StatsViewModel takes only resourceProvider, userSettings and settings, so it needs nothing
       * from the fragment scope.
       */
      private StatsViewModel createStatsViewModel() {
        return new StatsViewModel(resourceProvider.get(), userSettings.get(), settings.get());
      }

      private StatsFragment injectStatsFragment(StatsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        StatsFragment_MembersInjector.injectViewModel(instance, createStatsViewModel());
        return instance;
      }

      /**
       * One of three view models that take clock; the others are AboutViewModel and
       * LockWidgetViewModel.
       */
      private RefuelViewModel createRefuelViewModel() {
        return new RefuelViewModel(resourceProvider.get(), userSettings.get(), settings.get(), carSelectionRepository.get(), navigationStore.get(), messageNotifier.get(), clock.get(), carRepository2.get());
      }

      private RefuelFragment injectRefuelFragment(RefuelFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        RefuelFragmentMembersInjector.injectViewModel(instance, createRefuelViewModel());
        return instance;
      }

      /**
       * BatteryViewModel takes no appNavigator and no authStore, only read-side providers plus
       * messageNotifier.
       */
      private BatteryViewModel createBatteryViewModel() {
        return new BatteryViewModel(resourceProvider.get(), userSettings.get(), settings.get(), vehicleStore.get(), carRepository2.get(), messageNotifier.get());
      }

      private BatteryFragment injectBatteryFragment(BatteryFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        BatteryFragmentInjector.injectViewModel(instance, createBatteryViewModel());
        return instance;
      }

      /**
       * HistoryViewModel shares reservationStore with RideDetailViewModel, and both get the single
       * instance cached at the app level.
       */
      private HistoryViewModel createHistoryViewModel() {
        return new HistoryViewModel(resourceProvider.get(), userSettings.get(), settings.get(), reservationStore.get(), appNavigator.get(), carSelectionRepository.get(), messageNotifier.get());
      }

      private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        HistoryFragmentInjector.injectViewModel(instance, createHistoryViewModel());
        return instance;
      }

      /**
       * FuelViewModel takes carInfoSource third, the same position it has in CarInfoViewModel and
       * UnknownValuesViewModel.
       */
      private FuelViewModel createFuelViewModel() {
        return new FuelViewModel(resourceProvider.get(), userSettings.get(), carInfoSource.get(), settings.get(), vehicleStore.get(), appNavigator.get(), carRepository2.get(), messageNotifier.get());
      }

      private FuelFragment injectFuelFragment(FuelFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        FuelFragmentInjector.injectViewModel(instance, createFuelViewModel());
        // Each call makes a new ScaledValueViewModel, so FuelFragment and OngoingRideFragment
        // never share one.
        FuelFragmentInjector.injectCallbacks(instance, createScaledValueViewModel());
        return instance;
      }

      /**
       * Its CarInfoSource is the feature-scoped one, so it is the same object that the CarInfo,
       * Fuel and RideDetail view models read within one feature component.
       */
      private OngoingRideViewModel createOngoingRideViewModel() {
        return new OngoingRideViewModel(resourceProvider.get(), userSettings.get(), settings.get(), appNavigator.get(), carSelectionRepository.get(), carInfoSource.get(), vehicleStore.get(), authStore.get());
      }

      /**
       * settings reaches OngoingRideActivity twice, through setLocalization and again through
       * OngoingRideActivityInjector, both times as the same cached object.
       */
      private OngoingRideActivity injectOngoingRideActivity(OngoingRideActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        OngoingRideActivityInjector.injectLocalization(instance, settings.get());
        return instance;
      }

      private OngoingRideFragment injectOngoingRideFragment(OngoingRideFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        OngoingRideFragmentInjector.injectViewModel(instance, createOngoingRideViewModel());
        // The ScaledValueViewModel goes in through the toolbar view model setter. It is a new
        // object, not the cached toolbarViewModel injected a few calls earlier.
        OngoingRideFragmentInjector.injectToolbarViewModel(instance, createScaledValueViewModel());
        return instance;
      }

      /**
       * ReservationsViewModel takes carRepository, the feature-scope AccountRepository, together
       * with durationFormatter.
       */
      private ReservationsViewModel createReservationsViewModel() {
        return new ReservationsViewModel(resourceProvider.get(), userSettings.get(), settings.get(), carRepository.get(), vehicleStore.get(), messageNotifier.get(), appNavigator.get(), carRepository2.get(), durationFormatter.get());
      }

      /**
       * vehicleInfoViewModel goes in here as the toolbar. It is the same cached instance that the
       * car-detail fragments receive.
       */
      private ReservationsFragment injectReservationsFragment(ReservationsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        ReservationsFragmentMembersInjector.injectViewModel(instance, createReservationsViewModel());
        ReservationsFragmentMembersInjector.injectToolbar(instance, vehicleInfoViewModel.get());
        return instance;
      }

      /**
       * RideDetailViewModel is the only view model that takes both rideService and carInfoSource.
       */
      private RideDetailViewModel createRideDetailViewModel() {
        return new RideDetailViewModel(resourceProvider.get(), userSettings.get(), appNavigator.get(), mapRenderer.get(), settings.get(), rideService.get(), carInfoSource.get(), reservationStore.get(), carSelectionRepository.get());
      }

      private RideDetailFragment injectRideDetailFragment(RideDetailFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        RideDetailFragmentInjector.injectViewModel(instance, createRideDetailViewModel());
        return instance;
      }

      /**
       * RideEditViewModel gets the same cached rideService as the RideDetail and FullscreenRideMap
       * view models in this feature component.
       */
      private RideEditViewModel createRideEditViewModel() {
        return new RideEditViewModel(resourceProvider.get(), userSettings.get(), settings.get(), rideService.get(), carSelectionRepository.get(), notifier.get(), appNavigator.get(), messageNotifier.get());
      }

      private RideEditFragment injectRideEditFragment(RideEditFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        RideEditFragmentMembersInjector.injectViewModel(instance, createRideEditViewModel());
        return instance;
      }

      /**
       * FullscreenRideMapViewModel takes mapRenderer from the fragment scope and rideService from
       * the feature scope, but no appNavigator.
       */
      private FullscreenRideMapViewModel createFullscreenRideMapViewModel() {
        return new FullscreenRideMapViewModel(resourceProvider.get(), userSettings.get(), settings.get(), rideService.get(), mapRenderer.get());
      }

      private FullscreenRideMapFragment injectFullscreenRideMapFragment(FullscreenRideMapFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        FullscreenRideMapFragmentInjector.injectViewModel(instance, createFullscreenRideMapViewModel());
        return instance;
      }

      /**
       * PermissionsViewModel receives the cached permissionManager, the same PermissionManager
       * instance that screenGuard was built from.
       */
      private PermissionsViewModel createPermissionsViewModel() {
        return new PermissionsViewModel(resourceProvider.get(), userSettings.get(), settings.get(), permissionManager.get(), appNavigator.get());
      }

      private PermissionsActivity injectPermissionsActivity(PermissionsActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        PermissionsActivityMembersInjector.injectNavigator(instance, fragmentNavigator.get());
        return instance;
      }

      private PermissionsFragment injectPermissionsFragment(PermissionsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        PermissionsFragmentMembersInjector.injectViewModel(instance, createPermissionsViewModel());
        return instance;
      }

      /**
       * Built here only for the preferences fragment. LockWidgetProvider at the app level gets
       * apiClient and resourceProvider instead, and no view model.
       */
      private LockWidgetViewModel createLockWidgetViewModel() {
        return new LockWidgetViewModel(resourceProvider.get(), userSettings.get(), settings.get(), clock.get(), appNavigator.get());
      }

      private LockWidgetPreferencesActivity injectLockWidgetPreferencesActivity(LockWidgetPreferencesActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        LockWidgetPreferencesActivityInjector.injectPresenter(instance, fragmentNavigator.get());
        return instance;
      }

      private LockWidgetPreferencesFragment injectLockWidgetPreferencesFragment(LockWidgetPreferencesFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        LockWidgetPreferencesFragmentInjector.injectViewModel(instance, createLockWidgetViewModel());
        return instance;
      }

      /**
       * Builds a LocalizedViewModel and passes userSettings before resourceProvider, the reverse
       * of the usual order in this class.
       */
      private LocalizedViewModel createMessageDialogViewModel() {
        return new LocalizedViewModel(userSettings.get(), resourceProvider.get(), settings.get());
      }

      /**
       * Injected through BaseDialogFragmentMembersInjector rather than
       * BaseFragmentMembersInjector, so it receives none of the seven BaseFragment fields.
       * Localization is injected twice, once by the base injector and once by the subclass
       * injector, and both get the same cached instance.
       */
      private BluetoothUnsupportedFragment injectBluetoothUnsupportedFragment(BluetoothUnsupportedFragment instance) {
        BaseDialogFragmentMembersInjector.injectLocalization(instance, settings.get());
        // The dialog's view model is built new. resourceProvider is then also set as the helper,
        // so the same ActionHandler reaches this fragment twice: once inside the view model and
        // once directly.
        BluetoothUnsupportedFragmentMembersInjector.injectViewModel(instance, createMessageDialogViewModel());
        BluetoothUnsupportedFragmentMembersInjector.injectHelper(instance, resourceProvider.get());
        BluetoothUnsupportedFragmentMembersInjector.injectLocalization(instance, settings.get());
        return instance;
      }

      /**
       * Builds a new NotificationsViewModel on each call, but each one wraps the cached
       * toolbarViewModel. The activity and fragment versions therefore share that ToolbarViewModel
       * instance when the same FragmentComponentImpl injects them.
       */
      private NotificationsViewModel createNotificationsViewModel() {
        return new NotificationsViewModel(resourceProvider.get(), userSettings.get(), settings.get(), toolbarViewModel.get());
      }

      /**
       * NotificationsActivity receives its own NotificationsViewModel, separate from the one
       * NotificationsFragment gets, because each helper calls createNotificationsViewModel.
       */
      private NotificationsActivity injectNotificationsActivity(NotificationsActivity instance) {
        ActivityMembersInjector.setNavigator(instance, appNavigator.get());
        ActivityMembersInjector.setGuard(instance, screenGuard.get());
        ActivityMembersInjector.setUser(instance, carRepository.get());
        ActivityMembersInjector.setCarBox(instance, authStore.get());
        ActivityMembersInjector.setViewModelScanner(instance, errorHandler.get());
        ActivityMembersInjector.setToolbarViewModel(instance, toolbarViewModel.get());
        ActivityMembersInjector.setSnackBarWrapper(instance, messageNotifier.get());
        ActivityMembersInjector.setUtilities(instance, clock.get());
        ActivityMembersInjector.setLocalization(instance, settings.get());
        ActivityMembersInjector.setDevice(instance, pukAuthorization.get());
        ActivityMembersInjector.setRealtimeDataProvider(instance, vehicleStore.get());
        ActivityMembersInjector.setInternetWatcher(instance, carRepository2.get());
        NotificationsActivity_MembersInjector.injectNotificationsViewModel(instance, createNotificationsViewModel());
        return instance;
      }

      private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
        BaseFragmentMembersInjector.injectViewModelScanner(instance, errorHandler.get());
        BaseFragmentMembersInjector.injectGuard(instance, screenGuard.get());
        BaseFragmentMembersInjector.injectNavigator(instance, appNavigator.get());
        BaseFragmentMembersInjector.injectDevice(instance, pukAuthorization.get());
        BaseFragmentMembersInjector.injectBottomNavigationHelper(instance, bottomNavigationController.get());
        BaseFragmentMembersInjector.injectToolbarViewModel(instance, toolbarViewModel.get());
        BaseFragmentMembersInjector.injectLocalization(instance, settings.get());
        NotificationsFragment_MembersInjector.injectViewModel(instance, createNotificationsViewModel());
        return instance;
      }

      /**
       * The only place locationStore is read. Its two callers pass the result under different
       * names: callbacks for FuelFragment and toolbar view model for OngoingRideFragment.
       */
      private ScaledValueViewModel createScaledValueViewModel() {
        return new ScaledValueViewModel(resourceProvider.get(), userSettings.get(), locationStore.get());
      }

      /**
       * The public overloads discard the instance that the helpers return. Java picks the overload
       * from the argument's declared type, so a caller must hold the concrete screen type to reach
       * its helper.
       */
      @Override
      public void inject(UnsupportedVersionFragment instance) {
        injectUnsupportedVersionFragment(instance);
      }

      @Override
      public void inject(UnsupportedVersionActivity instance) {
        injectUnsupportedVersionActivity(instance);
      }

      /**
       * Hands the navigator a new TimePeriodViewModel on each call.
       */
      @Override
      public void inject(TimePeriodNavigator instance) {
        injectTimePeriodNavigator(instance);
      }

      @Override
      public void inject(InvisibleActivity instance) {
        injectInvisibleActivity(instance);
      }

      /**
       * Sets nothing on the header, and no provider is resolved for it.
       */
      @Override
      public void inject(CarInfoHeader carInfoHeader) {
      }

      /**
       * Delegates to injectCarView, which sets only the vehicle listener.
       */
      @Override
      public void inject(CarView carView) {
        injectCarView(carView);
      }

      @Override
      public void inject(AboutActivity instance) {
        injectAboutActivity(instance);
      }

      @Override
      public void inject(AboutFragment instance) {
        injectAboutFragment(instance);
      }

      @Override
      public void inject(ContactsActivity instance) {
        injectContactsActivity(instance);
      }

      @Override
      public void inject(ContactsFragment instance) {
        injectContactsFragment(instance);
      }

      @Override
      public void inject(ControlsSettingsFragment instance) {
        injectControlsSettingsFragment(instance);
      }

      @Override
      public void inject(LockSettingsFragment instance) {
        injectLockSettingsFragment(instance);
      }

      @Override
      public void inject(AutoconnectSettingsFragment instance) {
        injectAutoconnectSettingsFragment(instance);
      }

      @Override
      public void inject(SettingsFragment instance) {
        injectSettingsFragment(instance);
      }

      /**
       * Injecting CarInfoFragment resolves the most providers of any fragment here: the fourteen
       * of CarInfoViewModel, plus displayUtils and the base fields.
       */
      @Override
      public void inject(CarInfoFragment instance) {
        injectCarInfoFragment(instance);
      }

      @Override
      public void inject(SingleActivity instance) {
        injectSingleActivity(instance);
      }

      @Override
      public void inject(UserProfileActivity instance) {
        injectUserProfileActivity(instance);
      }

      @Override
      public void inject(UserProfileFragment instance) {
        injectUserProfileFragment(instance);
      }

      @Override
      public void inject(CarProfileActivity instance) {
        injectCarProfileActivity(instance);
      }

      @Override
      public void inject(CarProfileFragment instance) {
        injectCarProfileFragment(instance);
      }

      @Override
      public void inject(AuthorizedCarsActivity instance) {
        injectAuthorizedCarsActivity(instance);
      }

      @Override
      public void inject(AuthorizedCarsFragment instance) {
        injectAuthorizedCarsFragment(instance);
      }

      @Override
      public void inject(CreatePinActivity instance) {
        injectCreatePinActivity(instance);
      }

      @Override
      public void inject(CreatePinFragment instance) {
        injectCreatePinFragment(instance);
      }

      @Override
      public void inject(PinCodeActivity instance) {
        injectPinCodeActivity(instance);
      }

      @Override
      public void inject(PinCodeFragment instance) {
        injectPinCodeFragment(instance);
      }

      @Override
      public void inject(PukCodeActivity instance) {
        injectPukCodeActivity(instance);
      }

      @Override
      public void inject(PukCodeFragment instance) {
        injectPukCodeFragment(instance);
      }

      @Override
      public void inject(LoginActivity instance) {
        injectLoginActivity(instance);
      }

      @Override
      public void inject(LoginFragment instance) {
        injectLoginFragment(instance);
      }

      @Override
      public void inject(MoreFragment instance) {
        injectMoreFragment(instance);
      }

      @Override
      public void inject(MyCarFragment instance) {
        injectMyCarFragment(instance);
      }

      @Override
      public void inject(ImmobilizationFragment instance) {
        injectImmobilizationFragment(instance);
      }

      @Override
      public void inject(ServiceModeFragment instance) {
        injectServiceModeFragment(instance);
      }

      @Override
      public void inject(SirenFragment instance) {
        injectSirenFragment(instance);
      }

      @Override
      public void inject(AutolockFragment instance) {
        injectAutolockFragment(instance);
      }

      /**
       * NotificationSettingsFragment receives a CarAlarmViewModel from createCarAlarmViewModel.
       */
      @Override
      public void inject(NotificationSettingsFragment instance) {
        injectNotificationSettingsFragment(instance);
      }

      @Override
      public void inject(NewCarActivity instance) {
        injectNewCarActivity(instance);
      }

      @Override
      public void inject(NewCarFragment instance) {
        injectNewCarFragment(instance);
      }

      @Override
      public void inject(UnknownValuesFragment instance) {
        injectUnknownValuesFragment(instance);
      }

      @Override
      public void inject(LocationFragment instance) {
        injectLocationFragment(instance);
      }

      @Override
      public void inject(TemperatureFragment instance) {
        injectTemperatureFragment(instance);
      }

      @Override
      public void inject(ControlsFragment instance) {
        injectControlsFragment(instance);
      }

      @Override
      public void inject(StatsFragment instance) {
        injectStatsFragment(instance);
      }

      @Override
      public void inject(RefuelFragment instance) {
        injectRefuelFragment(instance);
      }

      @Override
      public void inject(BatteryFragment instance) {
        injectBatteryFragment(instance);
      }

      @Override
      public void inject(HistoryFragment instance) {
        injectHistoryFragment(instance);
      }

      @Override
      public void inject(FuelFragment instance) {
        // Besides the FuelViewModel providers, this resolves locationStore through the
        // ScaledValueViewModel.
        injectFuelFragment(instance);
      }

      @Override
      public void inject(OngoingRideActivity instance) {
        injectOngoingRideActivity(instance);
      }

      @Override
      public void inject(OngoingRideFragment instance) {
        injectOngoingRideFragment(instance);
      }

      @Override
      public void inject(ReservationsFragment instance) {
        injectReservationsFragment(instance);
      }

      @Override
      public void inject(RideDetailFragment instance) {
        injectRideDetailFragment(instance);
      }

      @Override
      public void inject(RideEditFragment instance) {
        injectRideEditFragment(instance);
      }

      @Override
      public void inject(FullscreenRideMapFragment instance) {
        injectFullscreenRideMapFragment(instance);
      }

      @Override
      public void inject(PermissionsActivity instance) {
        injectPermissionsActivity(instance);
      }

      @Override
      public void inject(PermissionsFragment instance) {
        injectPermissionsFragment(instance);
      }

      @Override
      public void inject(LockWidgetPreferencesActivity instance) {
        injectLockWidgetPreferencesActivity(instance);
      }

      @Override
      public void inject(LockWidgetPreferencesFragment instance) {
        injectLockWidgetPreferencesFragment(instance);
      }

      /**
       * The only fragment overload whose helper skips the seven base fields.
       */
      @Override
      public void inject(BluetoothUnsupportedFragment instance) {
        injectBluetoothUnsupportedFragment(instance);
      }

      @Override
      public void inject(NotificationsFragment instance) {
        injectNotificationsFragment(instance);
      }

      @Override
      public void inject(NotificationsActivity instance) {
        injectNotificationsActivity(instance);
      }
    }
  }

  /**
   * The root-level inject methods need no subcomponent. They read only providers assigned in this
   * class's initialize, so they can run before any call to newFeatureSubcomponent.
   */
  @Override
  public void injectApp(GarbevioApp garbevioApp) {
    injectGarbevioApp(garbevioApp);
  }

  @Override
  public void injectWearableClient(WearableCommunicator wearableCommunicator) {
    injectWearableCommunicator(wearableCommunicator);
  }

  @Override
  public void injectConnectionManager(RemoteBridge remoteBridge) {
    injectRemoteBridge(remoteBridge);
  }

  @Override
  public void injectGmsNotificationService(GMSNotificationService gmsNotificationService) {
    injectGMSNotificationService(gmsNotificationService);
  }

  @Override
  public void injectHmsNotificationService(HMSNotificationService hmsNotificationService) {
    injectHMSNotificationService(hmsNotificationService);
  }

  @Override
  public void injectRemoteCommandReceiver(RemoteCommandReceiver remoteCommandReceiver) {
    injectReceiver(remoteCommandReceiver);
  }

  /**
   * Takes a HistoryAdapter.HistoryViewHolder and gives it only settings, for localization.
   */
  @Override
  public void injectSettingsScreen(HistoryAdapter.HistoryViewHolder detailPresenter) {
    injectDetailPresenter(detailPresenter);
  }

  @Override
  public void injectLockWidget(LockWidgetProvider lockWidgetProvider) {
    injectLockWidgetProvider(lockWidgetProvider);
  }

  /**
   * Sets six fields, all from app-level providers, and freshInstallStore is read nowhere else.
   * Calling this resolves apiClient, whose factory takes garbevioService, settings, carRepository2
   * and userRepository.
   */
  private GarbevioApp injectGarbevioApp(GarbevioApp instance) {
    GarbevioApp_MembersInjector.injectSession(instance, garbevioService.get());
    GarbevioApp_MembersInjector.injectWearables(instance, bluetoothStore.get());
    GarbevioApp_MembersInjector.injectStrings(instance, settings.get());
    GarbevioApp_MembersInjector.injectBluetooth(instance, apiClient.get());
    GarbevioApp_MembersInjector.injectAppInfo(instance, clock.get());
    GarbevioApp_MembersInjector.injectSettings(instance, freshInstallStore.get());
    return instance;
  }

  /**
   * settings goes in as the resource provider and garbevioService as the pin controller.
   */
  private WearableCommunicator injectWearableCommunicator(WearableCommunicator instance) {
    // apiClient, the RemoteBridge, goes in as car state manager, while injectRemoteBridge gives a
    // bridge this component's WearableCommunicator. If the instances injected are the cached
    // singletons, each ends up referencing the other.
    WearableCommunicatorMembersInjector.injectCarStateManager(instance, apiClient.get());
    WearableCommunicatorMembersInjector.injectResourceProvider(instance, settings.get());
    WearableCommunicatorMembersInjector.injectPinController(instance, garbevioService.get());
    return instance;
  }

  /**
   * authStore goes in as the car connection, clock as the auth guard, apiClient as car state,
   * settings as the string provider, resourceProvider as the car controller and garbevioService as
   * the settings store.
   */
  private RemoteCommandReceiver injectReceiver(RemoteCommandReceiver instance) {
    // All six values come from app-level providers, so the receiver can be injected before any
    // feature or fragment component exists.
    RemoteCommandReceiverMembersInjector.injectCarConnection(instance, authStore.get());
    RemoteCommandReceiverMembersInjector.injectAuthGuard(instance, clock.get());
    RemoteCommandReceiverMembersInjector.injectCarState(instance, apiClient.get());
    RemoteCommandReceiverMembersInjector.injectStringProvider(instance, settings.get());
    RemoteCommandReceiverMembersInjector.injectCarController(instance, resourceProvider.get());
    RemoteCommandReceiverMembersInjector.injectSettingsStore(instance, garbevioService.get());
    return instance;
  }

  /**
   * The GMS and HMS services each get the same cached CarRepository.
   */
  private GMSNotificationService injectGMSNotificationService(GMSNotificationService instance) {
    GMSNotificationService_MembersInjector.injectGarbevioService(instance, garbevioService.get());
    return instance;
  }

  private HMSNotificationService injectHMSNotificationService(HMSNotificationService instance) {
    HMSNotificationService_MembersInjector.injectGarbevioService(instance, garbevioService.get());
    return instance;
  }

  /**
   * Unlike LockWidgetPreferencesFragment, which gets a LockWidgetViewModel from the fragment
   * scope, the provider is served at app level and needs no subcomponent.
   */
  private LockWidgetProvider injectLockWidgetProvider(LockWidgetProvider instance) {
    LockWidgetProviderInjector.injectCarState(instance, apiClient.get());
    LockWidgetProviderInjector.injectUiHelper(instance, resourceProvider.get());
    return instance;
  }

  /**
   * initialize never passes bluetoothStore to ControllerFactory, so this call is the only place in
   * this class that gives a RemoteBridge its wearable client.
   */
  private RemoteBridge injectRemoteBridge(RemoteBridge instance) {
    RemoteBridgeMembersInjector.injectWearableClient(instance, bluetoothStore.get());
    return instance;
  }

  /**
   * Sets only localization from settings; the holder gets no view model or navigator.
   */
  private HistoryAdapter.HistoryViewHolder injectDetailPresenter(HistoryAdapter.HistoryViewHolder instance) {
    HistoryViewHolderInjector.injectLocalization(instance, settings.get());
    return instance;
  }

  /**
   * Collects the single required module and builds the root component.
   */
  public static final class AppComponentBuilder {
    /**
     * Null until appModule is called; build checks it.
     */
    private AppModule appModule;

    private AppComponentBuilder() {
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null module fails here rather than in
     * build. Calling this again replaces the stored module, and it returns this so calls can be
     * chained.
     */
    public AppComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when appModule was never set. Each
     * build makes a separate component with its own cached providers, so two builds mean two
     * independent sets of app-level singletons.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new AppComponentImpl(appModule);
    }
  }
}
