/*
 * Maps an integer fragment type to a new BaseFragment through each fragment's newInstance factory.
 * Types 1 to 20, 26 and 28 to 38 return a fragment, with 9, 10 and 11 all producing a
 * CreatePinFragment through the same call. Types 0, 21 to 25 and 27 log an extra warning and then
 * fall into the default branch, which logs and throws a RuntimeException, as it does for any other
 * value.
 */
package com.melrorio.garbevio.common.fragment;

import com.melrorio.garbevio.auth.pin.CreatePinFragment;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsFragment;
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
import com.melrorio.garbevio.main.more.MoreFragment;
import com.melrorio.garbevio.main.battery.BatteryFragment;
import com.melrorio.garbevio.main.fuel.FuelFragment;
import com.melrorio.garbevio.main.history.HistoryFragment;
import com.melrorio.garbevio.main.menu.model.StatsFragment;
import com.melrorio.garbevio.main.reservations.ReservationsFragment;
import com.melrorio.garbevio.main.unknownvalues.UnknownValuesFragment;
import com.melrorio.garbevio.permissions.PermissionsFragment;
import com.melrorio.garbevio.refuel.RefuelFragment;
import com.melrorio.garbevio.ridedetail.FullscreenRideMapFragment;
import com.melrorio.garbevio.ridedetail.RideDetailFragment;
import com.melrorio.garbevio.rideedit.RideEditFragment;
import com.melrorio.garbevio.settings.AutoconnectSettingsFragment;
import com.melrorio.garbevio.settings.ContactsFragment;
import com.melrorio.garbevio.settings.ControlsSettingsFragment;
import com.melrorio.garbevio.settings.LockSettingsFragment;
import com.melrorio.garbevio.settings.SettingsFragment;
import com.melrorio.garbevio.widget.LockWidgetPreferencesFragment;

import timber.log.Timber;

/**
 * Factory responsible for creating new instances of fragment.
 */
public class FragmentFactory {

    /**
     * Never returns null: each path either returns a new fragment or throws. For example,
     * create(3) returns FuelFragment.newInstance(), while create(21) logs two warnings and throws
     * with the message "Unknown fragment type [21]."
     */
    public static BaseFragment create(int type) {
        switch (type) {
            case 0:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 27:
                // Listing these values before default gives them the extra SingleActivity warning;
                // with no return they continue into the exception below.
                Timber.w("FragmentFactory is aimed for usage in conjunction with SingleActivity.");
                // falls through
            default:
                // Default sits in the middle of the switch, but case labels are matched by value,
                // so its position only matters for the fall-through from the cases above it.
                Timber.w("Unknown fragment type [%d]. Have you added fragment initialization into FragmentFactory.java", type);
                // The exception is unchecked, so callers are not forced to catch it; left
                // unhandled it ends the calling thread.
                throw new RuntimeException("Unknown fragment type [" + type + "].");
            case 1:
                return CarInfoFragment.newInstance();
            case 2:
                return LocationFragment.newInstance();
            case 3:
                return FuelFragment.newInstance();
            case 4:
                return HistoryFragment.newInstance();
            case 5:
                return StatsFragment.newInstance();
            case 6:
                return MoreFragment.newInstance();
            case 7:
                return AuthorizedCarsFragment.newInstance();
            case 8:
                return SettingsFragment.newInstance();
            case 9:
                return CreatePinFragment.newInstance();
            // Types 9, 10 and 11 make identical calls, so the returned CreatePinFragment carries
            // nothing that tells which of them was requested.
            case 10:
                return CreatePinFragment.newInstance();
            case 11:
                return CreatePinFragment.newInstance();
            case 12:
                return PermissionsFragment.newInstance();
            case 13:
                return RefuelFragment.newInstance();
            case 14:
                return ControlsFragment.newInstance();
            case 15:
                return TemperatureFragment.newInstance();
            case 16:
                return BatteryFragment.newInstance();
            case 17:
                return FullscreenRideMapFragment.newInstance();
            case 18:
                return UnknownValuesFragment.newInstance();
            case 19:
                return MyCarFragment.newInstance();
            case 20:
                return RideDetailFragment.newInstance();
            // The mapping skips 27, which belongs to the throwing group above.
            case 26:
                return ContactsFragment.newInstance();
            case 28:
                return LockSettingsFragment.newInstance();
            case 29:
                return ImmobilizationFragment.newInstance();
            case 30:
                return NotificationSettingsFragment.newInstance();
            case 31:
                return ServiceModeFragment.newInstance();
            case 32:
                return ControlsSettingsFragment.newInstance();
            case 33:
                return RideEditFragment.newInstance();
            case 34:
                return LockWidgetPreferencesFragment.newInstance();
            case 35:
                return AutoconnectSettingsFragment.newInstance();
            case 36:
                return AutolockFragment.newInstance();
            case 37:
                return SirenFragment.newInstance();
            // 38 is the highest mapped type; any larger value reaches default and throws.
            case 38:
                return ReservationsFragment.newInstance();
        }
    }
}
