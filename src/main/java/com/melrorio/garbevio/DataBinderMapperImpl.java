/*
 * Maps this module's 78 layout resource ids and root-view tags to binding objects for the androidx
 * data binding library. LAYOUT_ID_CODES first turns a layout id into a dense internal id from 1 to
 * 78. getDataBinder splits that range into blocks of 50 and hands it to one of two private switch
 * methods, which check the root view's tag against the expected "layout/<name>_0" string before
 * constructing the binding. getLayoutId goes the other way, from such a tag back to the layout id,
 * through a map held in a nested class. The three tables must list the same layouts with matching
 * numbers and tags, or a layout is either not bound or not resolved by tag.
 */
package com.melrorio.garbevio;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.databinding.ToolbarBinding2;
import com.melrorio.garbevio.databinding.MainToolbarBinding;
import com.melrorio.garbevio.databinding.ToolbarBindingImpl;
import com.melrorio.garbevio.databinding.MainContentBinding;
import com.melrorio.garbevio.databinding.CarInfoBinding2;
import com.melrorio.garbevio.databinding.SettingsDetailBinding;
import com.melrorio.garbevio.databinding.ReservationsBinding2;
import com.melrorio.garbevio.databinding.CarDashboardBinding;
import com.melrorio.garbevio.databinding.MainContentBinding2;
import com.melrorio.garbevio.databinding.CarInfoBinding4;
import com.melrorio.garbevio.databinding.FragmentLockWidgetPreferencesBinding;
import com.melrorio.garbevio.databinding.TripDetailBinding;
import com.melrorio.garbevio.databinding.ControlsItemBinding;
import com.melrorio.garbevio.databinding.MainNavigationBinding;
import com.melrorio.garbevio.databinding.CarInfoBinding6;
import com.melrorio.garbevio.databinding.LoginBinding2;
import com.melrorio.garbevio.databinding.CarDetailBindingImpl;
import com.melrorio.garbevio.databinding.TextRowBindingImpl;
import com.melrorio.garbevio.databinding.ToolbarLinearBindingImpl;
import com.melrorio.garbevio.databinding.CarPhotoBindingImpl;
import com.melrorio.garbevio.databinding.RecyclerListBindingImpl;
import com.melrorio.garbevio.databinding.CarStatusBindingImpl;
import com.melrorio.garbevio.databinding.DividerTextBindingImpl;
import com.melrorio.garbevio.databinding.ToolbarLinearDuplicateBindingImpl;
import com.melrorio.garbevio.databinding.ToolbarLinearBindingImpl2;
import com.melrorio.garbevio.databinding.SettingsBindingImpl;
import com.melrorio.garbevio.databinding.MyCarBindingImpl;
import com.melrorio.garbevio.databinding.ServiceModeBinding;
import com.melrorio.garbevio.databinding.ItemTitleBinding;
import com.melrorio.garbevio.databinding.ToolbarContainerBinding3;
import com.melrorio.garbevio.databinding.MainContentBinding3;
import com.melrorio.garbevio.databinding.ElevatedCardBinding;
import com.melrorio.garbevio.databinding.ControlsBinding3;
import com.melrorio.garbevio.databinding.NewCarBinding2;
import com.melrorio.garbevio.databinding.SettingsStatusBinding;
import com.melrorio.garbevio.databinding.NotificationItemBinding2;
import com.melrorio.garbevio.databinding.ToolbarBinding3;
import com.melrorio.garbevio.databinding.CarFragmentBinding;
import com.melrorio.garbevio.databinding.SettingsSeekBarBinding;
import com.melrorio.garbevio.databinding.CarSecurityBinding;
import com.melrorio.garbevio.databinding.CarInfoBinding7;
import com.melrorio.garbevio.databinding.PermissionItemBinding;
import com.melrorio.garbevio.databinding.ContainerBinding;
import com.melrorio.garbevio.databinding.SettingsBinding3;
import com.melrorio.garbevio.databinding.PinFragmentBinding;
import com.melrorio.garbevio.databinding.NotificationsBinding2;
import com.melrorio.garbevio.databinding.MenuItemBinding;
import com.melrorio.garbevio.databinding.LabelRowBinding;
import com.melrorio.garbevio.databinding.ActivityNotificationsBinding;
import com.melrorio.garbevio.databinding.CarLayoutBindingImpl;
import com.melrorio.garbevio.databinding.MapLayoutBindingImpl;
import com.melrorio.garbevio.databinding.OngoingRideBinding;
import com.melrorio.garbevio.databinding.TemperatureBinding;
import com.melrorio.garbevio.databinding.ReservationItemBinding;
import com.melrorio.garbevio.databinding.ToolbarBindingImpl2;
import com.melrorio.garbevio.databinding.SwitchSettingsBindingImpl;
import com.melrorio.garbevio.databinding.GaugeBinding;
import com.melrorio.garbevio.databinding.PermissionItemBinding2;
import com.melrorio.garbevio.databinding.VehicleStatusBinding;
import com.melrorio.garbevio.databinding.LabelValueBinding;
import com.melrorio.garbevio.databinding.ToolbarBindingImpl3;
import com.melrorio.garbevio.databinding.MyCarDetailBindingImpl;
import com.melrorio.garbevio.databinding.TimePeriodBindingImpl;
import com.melrorio.garbevio.databinding.PinFormBindingImpl;
import com.melrorio.garbevio.databinding.MainItemBindingImpl;
import com.melrorio.garbevio.databinding.ProgressBindingImpl;
import com.melrorio.garbevio.databinding.ToolbarBinding7;
import com.melrorio.garbevio.databinding.LabelGaugeBinding;
import com.melrorio.garbevio.databinding.ImmobilizationDetailBinding;
import com.melrorio.garbevio.databinding.PukLinkBinding;
import com.melrorio.garbevio.databinding.UserProfileBinding;
import com.melrorio.garbevio.databinding.TitleToolbarBindingImpl;
import com.melrorio.garbevio.databinding.ToolbarContainerBindingImpl;
import com.melrorio.garbevio.databinding.ItemTextBindingImpl;
import com.melrorio.garbevio.databinding.LocationDetailBinding;
import com.melrorio.garbevio.databinding.SettingsFormBinding;
import com.melrorio.garbevio.databinding.CarStatusBinding;
import com.melrorio.garbevio.databinding.CarInfoBinding8;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every lookup goes through the two static tables, so any instance gives
 * the same answers. The data binding library calls these overrides rather than application code.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps R.layout ids, which are large resource numbers, to internal ids 1 to 78 used by the
   * switch statements. SparseIntArray.get returns 0 for a missing key, and 0 is never stored here,
   * so 0 means the layout is not one of this module's. The initial capacity 78 matches the number
   * of puts below.
   */
  private static final SparseIntArray LAYOUT_ID_CODES = new SparseIntArray(78);

  static {
    // Entries are sorted by layout name and numbered consecutively from 1. Dense, positive ids are
    // what let getDataBinder use "> 0" as its membership test and (id - 1) / 50 as its block
    // index.
    LAYOUT_ID_CODES.put(R.layout.activity_about, 1);
    LAYOUT_ID_CODES.put(R.layout.activity_authorized_cars, 2);
    LAYOUT_ID_CODES.put(R.layout.activity_car_profile, 3);
    LAYOUT_ID_CODES.put(R.layout.activity_contacts, 4);
    LAYOUT_ID_CODES.put(R.layout.activity_create_pin, 5);
    LAYOUT_ID_CODES.put(R.layout.activity_lock_widget_preferences, 6);
    LAYOUT_ID_CODES.put(R.layout.activity_login, 7);
    LAYOUT_ID_CODES.put(R.layout.activity_new_car, 8);
    LAYOUT_ID_CODES.put(R.layout.activity_notifications, 9);
    LAYOUT_ID_CODES.put(R.layout.activity_ongoing_ride, 10);
    LAYOUT_ID_CODES.put(R.layout.activity_permissions, 11);
    LAYOUT_ID_CODES.put(R.layout.activity_pin_code, 12);
    LAYOUT_ID_CODES.put(R.layout.activity_puk_code, 13);
    LAYOUT_ID_CODES.put(R.layout.activity_ride, 14);
    LAYOUT_ID_CODES.put(R.layout.activity_ride_detail, 15);
    LAYOUT_ID_CODES.put(R.layout.activity_single, 16);
    LAYOUT_ID_CODES.put(R.layout.activity_unsupported_version, 17);
    LAYOUT_ID_CODES.put(R.layout.activity_user_profile, 18);
    LAYOUT_ID_CODES.put(R.layout.car_info_header, 19);
    LAYOUT_ID_CODES.put(R.layout.car_view, 20);
    LAYOUT_ID_CODES.put(R.layout.fragment_about, 21);
    LAYOUT_ID_CODES.put(R.layout.fragment_authorized_cars, 22);
    LAYOUT_ID_CODES.put(R.layout.fragment_autoconnect_settings, 23);
    LAYOUT_ID_CODES.put(R.layout.fragment_autolock, 24);
    LAYOUT_ID_CODES.put(R.layout.fragment_battery, 25);
    LAYOUT_ID_CODES.put(R.layout.fragment_bluetooth_unsupported, 26);
    LAYOUT_ID_CODES.put(R.layout.fragment_car_info, 27);
    // The three fragment_car_info variants get neighbouring ids 27, 28 and 29, all in block 0, and
    // each is checked against its own tag string.
    LAYOUT_ID_CODES.put(R.layout.fragment_car_info_medium, 28);
    LAYOUT_ID_CODES.put(R.layout.fragment_car_info_short, 29);
    LAYOUT_ID_CODES.put(R.layout.fragment_car_profile, 30);
    LAYOUT_ID_CODES.put(R.layout.fragment_contacts, 31);
    LAYOUT_ID_CODES.put(R.layout.fragment_controls, 32);
    LAYOUT_ID_CODES.put(R.layout.fragment_controls_settings, 33);
    LAYOUT_ID_CODES.put(R.layout.fragment_create_pin, 34);
    LAYOUT_ID_CODES.put(R.layout.fragment_fullscreen_ride_map, 35);
    LAYOUT_ID_CODES.put(R.layout.fragment_gas, 36);
    LAYOUT_ID_CODES.put(R.layout.fragment_history, 37);
    LAYOUT_ID_CODES.put(R.layout.fragment_immobilization, 38);
    LAYOUT_ID_CODES.put(R.layout.fragment_location, 39);
    LAYOUT_ID_CODES.put(R.layout.fragment_lock_settings, 40);
    LAYOUT_ID_CODES.put(R.layout.fragment_lock_widget_preferences, 41);
    LAYOUT_ID_CODES.put(R.layout.fragment_login, 42);
    LAYOUT_ID_CODES.put(R.layout.fragment_more, 43);
    LAYOUT_ID_CODES.put(R.layout.fragment_my_car, 44);
    LAYOUT_ID_CODES.put(R.layout.fragment_new_car, 45);
    LAYOUT_ID_CODES.put(R.layout.fragment_notification_settings, 46);
    LAYOUT_ID_CODES.put(R.layout.fragment_notifications, 47);
    LAYOUT_ID_CODES.put(R.layout.fragment_ongoing_ride, 48);
    LAYOUT_ID_CODES.put(R.layout.fragment_permissions, 49);
    // Id 50 is the last one in the first block: (50 - 1) / 50 = 0, so fragment_pin_code is bound
    // by bindActivityLayouts.
    LAYOUT_ID_CODES.put(R.layout.fragment_pin_code, 50);
    // Id 51 starts the second block: (51 - 1) / 50 = 1, so fragment_puk_code and every layout
    // after it reach bindFragmentLayouts.
    LAYOUT_ID_CODES.put(R.layout.fragment_puk_code, 51);
    LAYOUT_ID_CODES.put(R.layout.fragment_refuel, 52);
    LAYOUT_ID_CODES.put(R.layout.fragment_reservations, 53);
    LAYOUT_ID_CODES.put(R.layout.fragment_ride_detail, 54);
    LAYOUT_ID_CODES.put(R.layout.fragment_ride_edit, 55);
    LAYOUT_ID_CODES.put(R.layout.fragment_ride_history, 56);
    LAYOUT_ID_CODES.put(R.layout.fragment_service_mode, 57);
    LAYOUT_ID_CODES.put(R.layout.fragment_settings, 58);
    LAYOUT_ID_CODES.put(R.layout.fragment_siren, 59);
    LAYOUT_ID_CODES.put(R.layout.fragment_stats, 60);
    LAYOUT_ID_CODES.put(R.layout.fragment_temperature, 61);
    LAYOUT_ID_CODES.put(R.layout.fragment_unknown_values, 62);
    LAYOUT_ID_CODES.put(R.layout.fragment_unsupported_version, 63);
    LAYOUT_ID_CODES.put(R.layout.fragment_user_profile, 64);
    // The item_ layouts take ids 65 to 75, so all of them fall in block 1 and are bound through
    // the same single-view path as the full-screen layouts.
    LAYOUT_ID_CODES.put(R.layout.item_car, 65);
    LAYOUT_ID_CODES.put(R.layout.item_car_view, 66);
    LAYOUT_ID_CODES.put(R.layout.item_controls, 67);
    LAYOUT_ID_CODES.put(R.layout.item_more, 68);
    LAYOUT_ID_CODES.put(R.layout.item_more_group, 69);
    LAYOUT_ID_CODES.put(R.layout.item_more_logout, 70);
    LAYOUT_ID_CODES.put(R.layout.item_notification, 71);
    LAYOUT_ID_CODES.put(R.layout.item_permission, 72);
    LAYOUT_ID_CODES.put(R.layout.item_refueling, 73);
    LAYOUT_ID_CODES.put(R.layout.item_reservation, 74);
    LAYOUT_ID_CODES.put(R.layout.item_ride, 75);
    LAYOUT_ID_CODES.put(R.layout.loading_overlay, 76);
    LAYOUT_ID_CODES.put(R.layout.partial_toolbar, 77);
    // 78 is the highest id, and (78 - 1) / 50 = 1, so no layout reaches a third block. A new id
    // from 79 to 100 needs a case in bindFragmentLayouts. An id of 101 or more also needs a new
    // case in getDataBinder; without either, the lookup falls through and returns null.
    LAYOUT_ID_CODES.put(R.layout.time_period_navigator, 78);
  }

  /**
   * Lists one further mapper, the base adapters mapper from the androidx data binding library,
   * which the library consults alongside this one. A new list and a new mapper instance are built
   * on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves the binding for one inflated root view. It returns null when layoutId is not listed
   * or its internal id matches no case. Otherwise it returns a new binding for the view, or throws
   * when the tag is absent or wrong. Example: for R.layout.item_ride the table yields 75, (75 - 1)
   * / 50 = 1, so bindFragmentLayouts checks for "layout/item_ride_0" and returns a
   * LabelValueBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unlisted layoutId yields 0, so the method skips the tag check and returns null instead of
    // failing.
    int localizedLayoutId = LAYOUT_ID_CODES.get(layoutId);
    // The view's tag is only read for listed layouts, so an untagged view passed with an unknown
    // layout id causes no exception.
    if(localizedLayoutId > 0) {
      // The null check is done once here, before dispatch, so the switch methods can compare the
      // tag without testing it for null again.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag raises a plain RuntimeException, while a wrong tag raises
        // IllegalArgumentException in the switch methods. Callers that catch only the latter will
        // not catch this case.
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are dispatched in blocks of 50.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers internal ids 1 to 50. For example, id 34 (fragment_create_pin) gives (34
        // - 1) / 50 = 0.
        case 0: {
          return bindActivityLayouts(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers internal ids 51 to 100, of which 51 to 78 exist. For example, id 78 gives
        // 77 / 50 = 1.
        case 1: {
          return bindFragmentLayouts(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unlisted layouts and for any internal id outside blocks 0 and 1.
    return null;
  }

  /**
   * Entry point for a layout whose content is several root views. Only views[0]'s tag is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is only read when it
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form; 0 again means the layout is not listed here.
    int localizedLayoutId = LAYOUT_ID_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a listed layout, a first view without a tag raises the same RuntimeException as the
      // single-view form.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Name of a binding id. Only _all (0) has a name in this module; every other id is a number.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Compares only against BR._all; every other id, including ids from other modules, yields
    // null.
    return localId == BR._all ? "_all" : null;
  }

  /**
   * Reverse lookup from a root-view tag to its R.layout id. Null and unknown tags both give 0, the
   * same "not found" value the forward table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null means LayoutTagHolder is not touched. Its class is therefore not
    // initialized and its map not built for a null tag.
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTagHolder.TAG_TO_LAYOUT_ID initializes that nested class and fills
    // the map, so the 78 string entries exist only once a tag lookup happens. Example:
    // "layout/fragment_gas_0" yields R.layout.fragment_gas.
    Integer tmpCode = LayoutTagHolder.TAG_TO_LAYOUT_ID.get(tag);
    // The null check guards the unboxing. Converting a missing entry straight to int would throw
    // NullPointerException.
    return tmpCode == null ? 0 : tmpCode;
  }

  /**
   * Handles internal ids 1 to 50: the activity_ layouts, car_info_header, car_view and the
   * fragment layouts up to fragment_pin_code. Each case accepts exactly one tag, the layout name
   * wrapped as "layout/<name>_0", and builds that case's binding class from the given component
   * and view. Any other tag throws IllegalArgumentException naming the layout and the tag
   * received.
   */
  private final ViewDataBinding bindActivityLayouts(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // getDataBinder's block arithmetic only sends ids 1 to 50 here. An id outside that range
    // matches no case and ends at the null return below.
    switch (internalId) {
      case 1: {
        // equals is called on the string literal, so a tag that is not a String compares false and
        // leads to the IllegalArgumentException rather than a ClassCastException.
        if ("layout/activity_about_0".equals(tag)) {
          // A new binding is constructed on every call; this mapper keeps no reference to it and
          // caches nothing.
          return new ToolbarBinding2(component, view);
        }
        // The message joins the layout name with the received tag, so a view inflated from a
        // different layout reports its own tag here.
        throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_authorized_cars_0".equals(tag)) {
          return new MainToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_authorized_cars is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_car_profile_0".equals(tag)) {
          return new ToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_car_profile is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_contacts_0".equals(tag)) {
          return new ToolbarLinearDuplicateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contacts is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_create_pin_0".equals(tag)) {
          return new ToolbarContainerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_pin is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_lock_widget_preferences_0".equals(tag)) {
          return new MainContentBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock_widget_preferences is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ToolbarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_new_car_0".equals(tag)) {
          return new ContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_car is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_notifications_0".equals(tag)) {
          return new ActivityNotificationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/activity_ongoing_ride_0".equals(tag)) {
          return new ToolbarBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ongoing_ride is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/activity_permissions_0".equals(tag)) {
          return new ToolbarBindingImpl3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_permissions is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/activity_pin_code_0".equals(tag)) {
          return new ToolbarBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pin_code is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/activity_puk_code_0".equals(tag)) {
          return new ToolbarContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_puk_code is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/activity_ride_0".equals(tag)) {
          return new MainContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ride is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/activity_ride_detail_0".equals(tag)) {
          return new MainContentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ride_detail is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/activity_single_0".equals(tag)) {
          return new MainNavigationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/activity_unsupported_version_0".equals(tag)) {
          return new ToolbarLinearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_unsupported_version is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/activity_user_profile_0".equals(tag)) {
          return new ToolbarLinearBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
      }
      // car_info_header and car_view (ids 19 and 20) sort between the activity_ and fragment_
      // names, so they sit in the middle of block 0.
      case 19: {
        if ("layout/car_info_header_0".equals(tag)) {
          return new ElevatedCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for car_info_header is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/car_view_0".equals(tag)) {
          return new CarFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for car_view is invalid. Received: " + tag);
      }
      // fragment_about opens the run of fragment layouts, ids 21 to 64. That run continues into
      // bindFragmentLayouts after id 50.
      case 21: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new SettingsBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/fragment_authorized_cars_0".equals(tag)) {
          return new CarLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authorized_cars is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fragment_autoconnect_settings_0".equals(tag)) {
          return new SwitchSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_autoconnect_settings is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/fragment_autolock_0".equals(tag)) {
          return new MyCarDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_autolock is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_battery_0".equals(tag)) {
          return new LabelGaugeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_battery is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fragment_bluetooth_unsupported_0".equals(tag)) {
          return new ItemTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bluetooth_unsupported is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_car_info_0".equals(tag)) {
          return new CarInfoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_info is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/fragment_car_info_medium_0".equals(tag)) {
          return new CarInfoBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_info_medium is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/fragment_car_info_short_0".equals(tag)) {
          return new CarInfoBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_info_short is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fragment_car_profile_0".equals(tag)) {
          return new CarPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_car_profile is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/fragment_contacts_0".equals(tag)) {
          return new SettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_contacts is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fragment_controls_0".equals(tag)) {
          return new ControlsBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_controls is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fragment_controls_settings_0".equals(tag)) {
          return new SettingsSeekBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_controls_settings is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/fragment_create_pin_0".equals(tag)) {
          return new PinFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_pin is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/fragment_fullscreen_ride_map_0".equals(tag)) {
          return new MapLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fullscreen_ride_map is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fragment_gas_0".equals(tag)) {
          return new GaugeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gas is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fragment_history_0".equals(tag)) {
          return new TimePeriodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/fragment_immobilization_0".equals(tag)) {
          return new ImmobilizationDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_immobilization is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/fragment_location_0".equals(tag)) {
          return new LocationDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fragment_lock_settings_0".equals(tag)) {
          return new SettingsDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lock_settings is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fragment_lock_widget_preferences_0".equals(tag)) {
          return new FragmentLockWidgetPreferencesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_lock_widget_preferences is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new LoginBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_more_0".equals(tag)) {
          return new RecyclerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/fragment_my_car_0".equals(tag)) {
          return new MyCarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_car is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/fragment_new_car_0".equals(tag)) {
          return new NewCarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_car is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/fragment_notification_settings_0".equals(tag)) {
          return new CarSecurityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_settings is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new NotificationsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/fragment_ongoing_ride_0".equals(tag)) {
          return new OngoingRideBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ongoing_ride is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/fragment_permissions_0".equals(tag)) {
          return new PermissionItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_permissions is invalid. Received: " + tag);
      }
      // Last case of block 0: fragment_pin_code has id 50, while fragment_puk_code at 51 is
      // handled by bindFragmentLayouts, so the fragment layouts are split across both methods.
      case 50: {
        if ("layout/fragment_pin_code_0".equals(tag)) {
          return new PinFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_code is invalid. Received: " + tag);
      }
    }
    // Only reached when internalId is outside 1 to 50; getDataBinder passes this null on to its
    // caller.
    return null;
  }

  /**
   * Handles internal ids 51 to 78: the remaining fragment layouts, the item_ layouts,
   * loading_overlay, partial_toolbar and time_period_navigator. Cases follow the same pattern as
   * bindActivityLayouts: one expected tag per id, a new binding on a match and
   * IllegalArgumentException otherwise.
   */
  private final ViewDataBinding bindFragmentLayouts(DataBindingComponent component, View view, int internalId,
      Object tag) {
    // Ids 79 to 100 would also be sent here by the block arithmetic. No cases exist for them, so
    // they fall through to null.
    switch (internalId) {
      case 51: {
        // Example round trip: getLayoutId("layout/fragment_puk_code_0") gives
        // R.layout.fragment_puk_code, the forward table turns that into 51, and this check accepts
        // the same string.
        if ("layout/fragment_puk_code_0".equals(tag)) {
          return new PukLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_puk_code is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/fragment_refuel_0".equals(tag)) {
          return new SettingsFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_refuel is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/fragment_reservations_0".equals(tag)) {
          return new ReservationsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reservations is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/fragment_ride_detail_0".equals(tag)) {
          return new TripDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ride_detail is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/fragment_ride_edit_0".equals(tag)) {
          return new CarDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ride_edit is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/fragment_ride_history_0".equals(tag)) {
          return new CarStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ride_history is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/fragment_service_mode_0".equals(tag)) {
          return new ServiceModeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_mode is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new SettingsStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/fragment_siren_0".equals(tag)) {
          return new CarInfoBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_siren is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/fragment_stats_0".equals(tag)) {
          return new MenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stats is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/fragment_temperature_0".equals(tag)) {
          return new TemperatureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_temperature is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/fragment_unknown_values_0".equals(tag)) {
          return new VehicleStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unknown_values is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/fragment_unsupported_version_0".equals(tag)) {
          return new MainItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unsupported_version is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new UserProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      // The first item_ layout. Its root view is checked the same way as a full screen's, so a
      // list row inflated from item_car must carry "layout/item_car_0".
      case 65: {
        if ("layout/item_car_0".equals(tag)) {
          return new CarStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/item_car_view_0".equals(tag)) {
          return new CarDashboardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_car_view is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/item_controls_0".equals(tag)) {
          return new ControlsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_controls is invalid. Received: " + tag);
      }
      case 68: {
        if ("layout/item_more_0".equals(tag)) {
          return new TextRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_more is invalid. Received: " + tag);
      }
      case 69: {
        if ("layout/item_more_group_0".equals(tag)) {
          return new DividerTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_more_group is invalid. Received: " + tag);
      }
      case 70: {
        if ("layout/item_more_logout_0".equals(tag)) {
          return new ItemTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_more_logout is invalid. Received: " + tag);
      }
      case 71: {
        if ("layout/item_notification_0".equals(tag)) {
          return new NotificationItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      case 72: {
        if ("layout/item_permission_0".equals(tag)) {
          return new PermissionItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_permission is invalid. Received: " + tag);
      }
      case 73: {
        if ("layout/item_refueling_0".equals(tag)) {
          return new LabelRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_refueling is invalid. Received: " + tag);
      }
      case 74: {
        if ("layout/item_reservation_0".equals(tag)) {
          return new ReservationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reservation is invalid. Received: " + tag);
      }
      case 75: {
        if ("layout/item_ride_0".equals(tag)) {
          return new LabelValueBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ride is invalid. Received: " + tag);
      }
      case 76: {
        if ("layout/loading_overlay_0".equals(tag)) {
          return new ProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for loading_overlay is invalid. Received: " + tag);
      }
      case 77: {
        if ("layout/partial_toolbar_0".equals(tag)) {
          return new TitleToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for partial_toolbar is invalid. Received: " + tag);
      }
      // Highest internal id in use. A new layout placed after time_period_navigator would take 79
      // and need its case added in this method.
      case 78: {
        if ("layout/time_period_navigator_0".equals(tag)) {
          return new CarInfoBinding8(component, view);
        }
        throw new IllegalArgumentException("The tag for time_period_navigator is invalid. Received: " + tag);
      }
    }
    // Only reached when internalId is outside 51 to 78; getDataBinder passes this null on to its
    // caller.
    return null;
  }

  /**
   * The nested holder keeps the tag map out of DataBinderMapperImpl's own static initializer, so
   * the map is built on first use of TAG_TO_LAYOUT_ID rather than when the mapper class loads. The
   * JVM runs class initialization once, even with several threads, so the map is filled exactly
   * once.
   */
  private static class LayoutTagHolder {
    /**
     * Keys are exactly the tag strings checked in the two switch methods. Values are the R.layout
     * ids that LAYOUT_ID_CODES turns back into internal ids. 78 is only the initial capacity
     * passed to HashMap, not a limit.
     */
    static final HashMap<String, Integer> TAG_TO_LAYOUT_ID = new HashMap<String, Integer>(78);

    static {
      // Entries follow the same order as LAYOUT_ID_CODES, so the nth put here belongs to internal
      // id n. This first entry resolves to R.layout.activity_about, which maps to internal id 1
      // and to case 1's tag check.
      TAG_TO_LAYOUT_ID.put("layout/activity_about_0", R.layout.activity_about);
      TAG_TO_LAYOUT_ID.put("layout/activity_authorized_cars_0", R.layout.activity_authorized_cars);
      TAG_TO_LAYOUT_ID.put("layout/activity_car_profile_0", R.layout.activity_car_profile);
      TAG_TO_LAYOUT_ID.put("layout/activity_contacts_0", R.layout.activity_contacts);
      TAG_TO_LAYOUT_ID.put("layout/activity_create_pin_0", R.layout.activity_create_pin);
      TAG_TO_LAYOUT_ID.put("layout/activity_lock_widget_preferences_0", R.layout.activity_lock_widget_preferences);
      TAG_TO_LAYOUT_ID.put("layout/activity_login_0", R.layout.activity_login);
      TAG_TO_LAYOUT_ID.put("layout/activity_new_car_0", R.layout.activity_new_car);
      TAG_TO_LAYOUT_ID.put("layout/activity_notifications_0", R.layout.activity_notifications);
      TAG_TO_LAYOUT_ID.put("layout/activity_ongoing_ride_0", R.layout.activity_ongoing_ride);
      TAG_TO_LAYOUT_ID.put("layout/activity_permissions_0", R.layout.activity_permissions);
      TAG_TO_LAYOUT_ID.put("layout/activity_pin_code_0", R.layout.activity_pin_code);
      TAG_TO_LAYOUT_ID.put("layout/activity_puk_code_0", R.layout.activity_puk_code);
      TAG_TO_LAYOUT_ID.put("layout/activity_ride_0", R.layout.activity_ride);
      TAG_TO_LAYOUT_ID.put("layout/activity_ride_detail_0", R.layout.activity_ride_detail);
      TAG_TO_LAYOUT_ID.put("layout/activity_single_0", R.layout.activity_single);
      TAG_TO_LAYOUT_ID.put("layout/activity_unsupported_version_0", R.layout.activity_unsupported_version);
      TAG_TO_LAYOUT_ID.put("layout/activity_user_profile_0", R.layout.activity_user_profile);
      TAG_TO_LAYOUT_ID.put("layout/car_info_header_0", R.layout.car_info_header);
      TAG_TO_LAYOUT_ID.put("layout/car_view_0", R.layout.car_view);
      // fragment_about is entry 21, matching its internal id 21 in the forward table and case 21
      // in bindActivityLayouts.
      TAG_TO_LAYOUT_ID.put("layout/fragment_about_0", R.layout.fragment_about);
      TAG_TO_LAYOUT_ID.put("layout/fragment_authorized_cars_0", R.layout.fragment_authorized_cars);
      TAG_TO_LAYOUT_ID.put("layout/fragment_autoconnect_settings_0", R.layout.fragment_autoconnect_settings);
      TAG_TO_LAYOUT_ID.put("layout/fragment_autolock_0", R.layout.fragment_autolock);
      TAG_TO_LAYOUT_ID.put("layout/fragment_battery_0", R.layout.fragment_battery);
      TAG_TO_LAYOUT_ID.put("layout/fragment_bluetooth_unsupported_0", R.layout.fragment_bluetooth_unsupported);
      TAG_TO_LAYOUT_ID.put("layout/fragment_car_info_0", R.layout.fragment_car_info);
      TAG_TO_LAYOUT_ID.put("layout/fragment_car_info_medium_0", R.layout.fragment_car_info_medium);
      TAG_TO_LAYOUT_ID.put("layout/fragment_car_info_short_0", R.layout.fragment_car_info_short);
      TAG_TO_LAYOUT_ID.put("layout/fragment_car_profile_0", R.layout.fragment_car_profile);
      TAG_TO_LAYOUT_ID.put("layout/fragment_contacts_0", R.layout.fragment_contacts);
      TAG_TO_LAYOUT_ID.put("layout/fragment_controls_0", R.layout.fragment_controls);
      TAG_TO_LAYOUT_ID.put("layout/fragment_controls_settings_0", R.layout.fragment_controls_settings);
      TAG_TO_LAYOUT_ID.put("layout/fragment_create_pin_0", R.layout.fragment_create_pin);
      TAG_TO_LAYOUT_ID.put("layout/fragment_fullscreen_ride_map_0", R.layout.fragment_fullscreen_ride_map);
      TAG_TO_LAYOUT_ID.put("layout/fragment_gas_0", R.layout.fragment_gas);
      TAG_TO_LAYOUT_ID.put("layout/fragment_history_0", R.layout.fragment_history);
      TAG_TO_LAYOUT_ID.put("layout/fragment_immobilization_0", R.layout.fragment_immobilization);
      TAG_TO_LAYOUT_ID.put("layout/fragment_location_0", R.layout.fragment_location);
      TAG_TO_LAYOUT_ID.put("layout/fragment_lock_settings_0", R.layout.fragment_lock_settings);
      TAG_TO_LAYOUT_ID.put("layout/fragment_lock_widget_preferences_0", R.layout.fragment_lock_widget_preferences);
      TAG_TO_LAYOUT_ID.put("layout/fragment_login_0", R.layout.fragment_login);
      TAG_TO_LAYOUT_ID.put("layout/fragment_more_0", R.layout.fragment_more);
      TAG_TO_LAYOUT_ID.put("layout/fragment_my_car_0", R.layout.fragment_my_car);
      TAG_TO_LAYOUT_ID.put("layout/fragment_new_car_0", R.layout.fragment_new_car);
      TAG_TO_LAYOUT_ID.put("layout/fragment_notification_settings_0", R.layout.fragment_notification_settings);
      TAG_TO_LAYOUT_ID.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      TAG_TO_LAYOUT_ID.put("layout/fragment_ongoing_ride_0", R.layout.fragment_ongoing_ride);
      TAG_TO_LAYOUT_ID.put("layout/fragment_permissions_0", R.layout.fragment_permissions);
      TAG_TO_LAYOUT_ID.put("layout/fragment_pin_code_0", R.layout.fragment_pin_code);
      // Entry 51, the first layout whose forward lookup leads to bindFragmentLayouts rather than
      // bindActivityLayouts.
      TAG_TO_LAYOUT_ID.put("layout/fragment_puk_code_0", R.layout.fragment_puk_code);
      TAG_TO_LAYOUT_ID.put("layout/fragment_refuel_0", R.layout.fragment_refuel);
      TAG_TO_LAYOUT_ID.put("layout/fragment_reservations_0", R.layout.fragment_reservations);
      TAG_TO_LAYOUT_ID.put("layout/fragment_ride_detail_0", R.layout.fragment_ride_detail);
      TAG_TO_LAYOUT_ID.put("layout/fragment_ride_edit_0", R.layout.fragment_ride_edit);
      TAG_TO_LAYOUT_ID.put("layout/fragment_ride_history_0", R.layout.fragment_ride_history);
      TAG_TO_LAYOUT_ID.put("layout/fragment_service_mode_0", R.layout.fragment_service_mode);
      TAG_TO_LAYOUT_ID.put("layout/fragment_settings_0", R.layout.fragment_settings);
      TAG_TO_LAYOUT_ID.put("layout/fragment_siren_0", R.layout.fragment_siren);
      TAG_TO_LAYOUT_ID.put("layout/fragment_stats_0", R.layout.fragment_stats);
      TAG_TO_LAYOUT_ID.put("layout/fragment_temperature_0", R.layout.fragment_temperature);
      TAG_TO_LAYOUT_ID.put("layout/fragment_unknown_values_0", R.layout.fragment_unknown_values);
      TAG_TO_LAYOUT_ID.put("layout/fragment_unsupported_version_0", R.layout.fragment_unsupported_version);
      TAG_TO_LAYOUT_ID.put("layout/fragment_user_profile_0", R.layout.fragment_user_profile);
      // Example: "layout/item_car_0" gives R.layout.item_car, the forward table gives 65, and case
      // 65 returns a CarStatusBinding for a view carrying this tag.
      TAG_TO_LAYOUT_ID.put("layout/item_car_0", R.layout.item_car);
      TAG_TO_LAYOUT_ID.put("layout/item_car_view_0", R.layout.item_car_view);
      TAG_TO_LAYOUT_ID.put("layout/item_controls_0", R.layout.item_controls);
      TAG_TO_LAYOUT_ID.put("layout/item_more_0", R.layout.item_more);
      TAG_TO_LAYOUT_ID.put("layout/item_more_group_0", R.layout.item_more_group);
      TAG_TO_LAYOUT_ID.put("layout/item_more_logout_0", R.layout.item_more_logout);
      TAG_TO_LAYOUT_ID.put("layout/item_notification_0", R.layout.item_notification);
      TAG_TO_LAYOUT_ID.put("layout/item_permission_0", R.layout.item_permission);
      TAG_TO_LAYOUT_ID.put("layout/item_refueling_0", R.layout.item_refueling);
      TAG_TO_LAYOUT_ID.put("layout/item_reservation_0", R.layout.item_reservation);
      TAG_TO_LAYOUT_ID.put("layout/item_ride_0", R.layout.item_ride);
      TAG_TO_LAYOUT_ID.put("layout/loading_overlay_0", R.layout.loading_overlay);
      TAG_TO_LAYOUT_ID.put("layout/partial_toolbar_0", R.layout.partial_toolbar);
      // Last of the 78 entries, matching internal id 78. A tag missing from this map makes
      // getLayoutId return 0 even when the forward table lists its layout.
      TAG_TO_LAYOUT_ID.put("layout/time_period_navigator_0", R.layout.time_period_navigator);
    }
  }
}
