/*
 * Declares the overloads through which activities, fragments and a few custom views receive their
 * dependencies: a caller passes itself to inject and the implementing class fills it. Java picks
 * the overload from the argument's compile-time type, so each injectable class needs its own entry
 * here and the call must be made on a reference of that type or a subtype of it.
 */
package com.melrorio.garbevio.injection;

import com.melrorio.garbevio.auth.login.LoginActivity;
import com.melrorio.garbevio.auth.login.LoginFragment;
import com.melrorio.garbevio.auth.pin.CreatePinActivity;
import com.melrorio.garbevio.auth.pin.CreatePinFragment;
import com.melrorio.garbevio.auth.pin.PinCodeActivity;
import com.melrorio.garbevio.auth.pin.PinCodeFragment;
import com.melrorio.garbevio.auth.puk.PukCodeActivity;
import com.melrorio.garbevio.auth.puk.PukCodeFragment;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsActivity;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsFragment;
import com.melrorio.garbevio.car.newcar.NewCarActivity;
import com.melrorio.garbevio.car.newcar.NewCarFragment;
import com.melrorio.garbevio.common.activity.InvisibleActivity;
import com.melrorio.garbevio.common.fragment.BluetoothUnsupportedFragment;
import com.melrorio.garbevio.common.view.CarInfoHeader;
import com.melrorio.garbevio.common.view.CarView;
import com.melrorio.garbevio.common.view.TimePeriodNavigator;
import com.melrorio.garbevio.main.SingleActivity;
import com.melrorio.garbevio.main.UnsupportedVersionActivity;
import com.melrorio.garbevio.main.UnsupportedVersionFragment;
import com.melrorio.garbevio.main.more.MoreFragment;
import com.melrorio.garbevio.main.carinfo.CarInfoFragment;
import com.melrorio.garbevio.main.controls.ControlsFragment;
import com.melrorio.garbevio.main.detail.location.LocationFragment;
import com.melrorio.garbevio.main.detail.mycar.AutolockFragment;
import com.melrorio.garbevio.main.detail.mycar.ImmobilizationFragment;
import com.melrorio.garbevio.main.detail.mycar.MyCarFragment;
import com.melrorio.garbevio.main.detail.mycar.NotificationSettingsFragment;
import com.melrorio.garbevio.main.detail.mycar.ServiceModeFragment;
import com.melrorio.garbevio.main.detail.mycar.SirenFragment;
import com.melrorio.garbevio.main.detail.temperature.TemperatureFragment;
import com.melrorio.garbevio.main.reservations.ReservationsFragment;
import com.melrorio.garbevio.ridedetail.FullscreenRideMapFragment;
import com.melrorio.garbevio.main.battery.BatteryFragment;
import com.melrorio.garbevio.main.fuel.FuelFragment;
import com.melrorio.garbevio.refuel.RefuelFragment;
import com.melrorio.garbevio.main.menu.model.StatsFragment;
import com.melrorio.garbevio.notification.NotificationsActivity;
import com.melrorio.garbevio.notification.NotificationsFragment;
import com.melrorio.garbevio.permissions.PermissionsActivity;
import com.melrorio.garbevio.permissions.PermissionsFragment;
import com.melrorio.garbevio.profile.car.CarProfileActivity;
import com.melrorio.garbevio.profile.car.CarProfileFragment;
import com.melrorio.garbevio.profile.user.UserProfileActivity;
import com.melrorio.garbevio.profile.user.UserProfileFragment;
import com.melrorio.garbevio.ride.ongoing.OngoingRideActivity;
import com.melrorio.garbevio.ride.ongoing.OngoingRideFragment;
import com.melrorio.garbevio.ridedetail.RideDetailFragment;
import com.melrorio.garbevio.main.history.HistoryFragment;
import com.melrorio.garbevio.rideedit.RideEditFragment;
import com.melrorio.garbevio.settings.AboutActivity;
import com.melrorio.garbevio.settings.AboutFragment;
import com.melrorio.garbevio.settings.ContactsActivity;
import com.melrorio.garbevio.settings.ContactsFragment;
import com.melrorio.garbevio.settings.AutoconnectSettingsFragment;
import com.melrorio.garbevio.settings.ControlsSettingsFragment;
import com.melrorio.garbevio.settings.LockSettingsFragment;
import com.melrorio.garbevio.settings.SettingsFragment;
import com.melrorio.garbevio.main.unknownvalues.UnknownValuesFragment;
import com.melrorio.garbevio.widget.LockWidgetPreferencesActivity;
import com.melrorio.garbevio.widget.LockWidgetPreferencesFragment;

/**
 * Every method returns void, so injection works by side effect on the passed object and nothing is
 * handed back to the caller.
 */
public interface AppInjector {

  /**
   * Each parameter is a concrete class; an object typed only as a general Fragment or Activity
   * matches none of these overloads and the call will not compile.
   */
  void inject(NotificationSettingsFragment fragment);

  void inject(LockSettingsFragment fragment);

  void inject(ControlsSettingsFragment fragment);

  void inject(SettingsFragment fragment);

  void inject(FullscreenRideMapFragment fragment);

  void inject(PermissionsFragment fragment);

  /**
   * The authentication screens come in pairs such as PukCodeActivity with PukCodeFragment; the
   * activity and its fragment are distinct objects, and each is passed to its own overload.
   */
  void inject(PukCodeFragment fragment);

  void inject(LoginFragment fragment);

  void inject(LoginActivity fragment);

  void inject(AboutActivity fragment);

  void inject(PukCodeActivity fragment);

  void inject(CreatePinActivity fragment);

  void inject(InvisibleActivity activity);

  void inject(MoreFragment fragment);

  void inject(AuthorizedCarsFragment fragment);

  void inject(BluetoothUnsupportedFragment fragment);

  void inject(NewCarFragment fragment);

  void inject(NewCarActivity fragment);

  void inject(UnsupportedVersionActivity fragment);

  void inject(SingleActivity fragment);

  void inject(UserProfileActivity fragment);

  void inject(AuthorizedCarsActivity fragment);

  void inject(CarProfileActivity fragment);

  void inject(OngoingRideActivity activity);

  /**
   * Adding a screen needs a new overload here as well as in the implementing class; without it the
   * screen's inject call has no matching method.
   */
  void inject(LocationFragment fragment);

  void inject(ImmobilizationFragment fragment);

  void inject(ServiceModeFragment fragment);

  void inject(SirenFragment fragment);

  void inject(AutolockFragment fragment);

  /**
   * Injection is not limited to activities and fragments. The common view types
   * TimePeriodNavigator, CarView and CarInfoHeader further down are filled through the same
   * interface. Any such object must be injected before its injected fields are read.
   */
  void inject(UnknownValuesFragment fragment);

  /**
   * Settings fragments are spread through the list; overload choice ignores declaration order, so
   * new entries can be added anywhere.
   */
  void inject(AutoconnectSettingsFragment fragment);

  void inject(ContactsFragment fragment);

  void inject(PinCodeFragment fragment);

  void inject(MyCarFragment fragment);

  void inject(AboutFragment fragment);

  void inject(ContactsActivity fragment);

  void inject(CarProfileFragment fragment);

  void inject(UserProfileFragment fragment);

  void inject(PermissionsActivity fragment);

  void inject(NotificationsFragment fragment);

  void inject(UnsupportedVersionFragment fragment);

  void inject(PinCodeActivity fragment);

  void inject(TimePeriodNavigator view);

  void inject(ControlsFragment fragment);

  void inject(CreatePinFragment fragment);

  void inject(ReservationsFragment fragment);

  void inject(RideEditFragment fragment);

  void inject(RideDetailFragment fragment);

  void inject(OngoingRideFragment fragment);

  void inject(NotificationsActivity fragment);

  void inject(StatsFragment fragment);

  void inject(HistoryFragment fragment);

  void inject(LockWidgetPreferencesActivity activity);

  void inject(LockWidgetPreferencesFragment fragment);

  /**
   * Only the declared parameter type selects this overload; the parameter name plays no part.
   */
  void inject(CarView fragment);

  void inject(CarInfoFragment fragment);

  void inject(CarInfoHeader fragment);

  void inject(FuelFragment fragment);

  void inject(TemperatureFragment fragment);

  void inject(BatteryFragment fragment);

  /**
   * If two listed classes were related by inheritance, a call with the subclass would bind to the
   * subclass overload, since Java chooses the most specific match.
   */
  void inject(RefuelFragment fragment);
}
