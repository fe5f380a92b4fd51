/*
 * View model for the More screen. It builds two menu groups and a logout footer, and rebuilds them
 * whenever capability or profile data arrives. The constructor builds an initial menu from the
 * current flags. onReady then subscribes to three capability streams and the current user profile,
 * and each callback updates one flag before calling rebuildGroups. rebuildGroups replaces the
 * groups list, raises a binding change and resets the selected item to a new footer. This view
 * model is also the MoreItemNavigator of every item it creates, so clicks come back to
 * navigateToItem.
 */
package com.melrorio.garbevio.main.more;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.UserProfile;
import com.melrorio.garbevio.data.model.car.CarState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;

import cz.garbevio.communication.model.enums.XMCapabilityKey;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class MoreViewModel extends BaseViewModel implements MoreItemNavigator {
    private final LocalizedStrings localization;
    private final AppNavigator navigator;
    private final BoxApi capabilityService;
    private final AccountRepository userProfile;

    /**
     * Replaced by a new footer item on every rebuild.
     */
    private MoreItem selectedItem;

    private ArrayList<MoreGroup> groups;
    /**
     * Three of its flags hold capability results: lightsOn for inside temperature, ignitionOn for
     * independent heating, and windowsUp for engine start.
     */
    private CarState carState = new CarState();
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Comes from the user profile's reservation flag and decides whether the reservations row is
     * built.
     */
    private boolean showCalendar;

    public MoreViewModel(ActionHandler tracker, UserSettings settings, LocalizedStrings localization, AppNavigator navigator, BoxApi capabilityService, AccountRepository userProfile) {
        super(settings, tracker);

        this.localization = localization;
        this.navigator = navigator;
        this.capabilityService = capabilityService;
        this.userProfile = userProfile;

        rebuildGroups();
        tracker.viewMore();

    }

    /**
     * App group, built with expanded false: car switch (0), then reservations (42) only when
     * showCalendar is true, then settings (1).
     */
    private MoreGroup buildMainGroup() {
        ArrayList<MoreItem> items = new ArrayList<>();

        items.add(new MoreItem(getTracker(), getUserSettings(), this, 0, localization.getCarSwitchMenuItem(), R.string.icon_car_wheel));

        if(this.showCalendar) {
            items.add(new MoreItem(getTracker(), getUserSettings(), this, 42, localization.getReservationsMenuItem(), R.string.icon_calendar));
        }

        items.add(new MoreItem(getTracker(), getUserSettings(), this, 1, localization.getSettingsMenuItem(), R.string.icon_settings));

        return new MoreGroup(getUserSettings(), getTracker(), localization.getAppCategoryMenuItem(), items);
    }

    /**
     * Car group, built expanded: consumption (8), battery (28), temperature (27) only if any of
     * the three capability flags is true, then car settings (30). Example: START_ENGINE alone
     * being true sets windowsUp, which is enough to add temperature.
     */
    private MoreGroup buildCarGroup() {
        ArrayList<MoreItem> items = new ArrayList<>();

        items.add(new MoreItem(getTracker(), getUserSettings(), this, 8, localization.getConsumptionMenuItem(), R.string.icon_gas_pump));
        items.add(new MoreItem(getTracker(), getUserSettings(), this, 28, localization.getBatteryMenuItem(), R.string.icon_car_battery));

        if(carState.getLightsOn() || carState.getWindowsUp() || carState.getIgnitionOn()) {
            items.add(new MoreItem(getTracker(), getUserSettings(), this, 27, localization.getTemperatureMenuItem(), R.string.icon_temperature));
        }

        items.add(new MoreItem(getTracker(), getUserSettings(), this, 30, localization.getMyCarSettingsItem(), R.string.icon_security));

        return new MoreGroup(getUserSettings(), getTracker(), localization.getCarCategoryMenuItem(), items).setExpanded(true);
    }

    /**
     * Logout row with screen type 7 and icon resource 0.
     */
    private MoreItem buildFooterItem() {
        return new MoreItem(getTracker(), getUserSettings(), this, 7, localization.getLogoutMenuItem(), 0);
    }

    /**
     * The car group goes first, then the app group. Each call creates new group and item objects,
     * so expanded flags return to their built defaults.
     */
    private void rebuildGroups() {
        groups = new ArrayList<>();
        groups.add(buildCarGroup());
        groups.add(buildMainGroup());
        // Raised only after the new list is stored, so observers that read groups get the rebuilt
        // one.
        notifyPropertyChanged(182);

        // A selection made before a rebuild does not survive it.
        setSelectedItem(buildFooterItem());
    }

    /**
     * Every emission from a capability stream causes a full rebuild of the menu.
     */
    private void onInsideTemperatureChanged(Boolean hasCapability) {
        carState.setLightsOn(hasCapability);
        rebuildGroups();
    }

    private void onIndependentHeatingChanged(Boolean hasCapability) {
        carState.setIgnitionOn(hasCapability);
        rebuildGroups();
    }

    private void onStartEngineChanged(Boolean hasCapability) {
        carState.setWindowsUp(hasCapability);
        rebuildGroups();
    }

    private void onUserProfileChanged(UserProfile profile) {
        // A null profile hides the reservations row. Otherwise, getHasReservation is unboxed and
        // decides.
        this.showCalendar = profile == null ? false : profile.getHasReservation().booleanValue();
        rebuildGroups();
    }

    @Override
    public void onReady() {
        super.onReady();

        // Each capability subscription is kept in subscriptions. An error is only logged, leaving
        // the related flag unchanged.
        subscriptions.add(capabilityService.hasCapability(XMCapabilityKey.INSIDE_TEMPERATURE)
                .subscribe(this::onInsideTemperatureChanged,
                        error -> Timber.e(error, "Failed to load temperature capability")));
        subscriptions.add(capabilityService.hasCapability(XMCapabilityKey.INDEPENDENT_HEATING)
                .subscribe(this::onIndependentHeatingChanged,
                        error -> Timber.e(error, "Failed to load heating capability")));
        subscriptions.add(capabilityService.hasCapability(XMCapabilityKey.START_ENGINE)
                .subscribe(this::onStartEngineChanged,
                        error -> Timber.e(error, "Failed to load engine capability")));

        // A profile emission sets showCalendar and rebuilds. An error leaves the reservations row
        // as it was.
        userProfile.getUserProfileCurrent()
                .subscribe(this::onUserProfileChanged,
                        error -> Timber.e(error, "Failed to load user profile"));
    }

    /**
     * Raises binding change 176 on every call, even when the same item is set again.
     */
    public void setSelectedItem(MoreItem selectedItem) {
        this.selectedItem = selectedItem;
        notifyPropertyChanged(176);
    }

    @Override
    public void navigateToItem(MoreItem item) {
        // Navigation happens for every screen type. Only the tracking below depends on the type.
        navigator.showScreen(item.getScreenType());

        // Each screen type built in this class has its own tracker event. Any other type only logs
        // an error after navigating.
        switch (item.getScreenType()) {
            case 8:
                getTracker().clickMoreFuel();
                break;
            case 28:
                getTracker().clickMoreBattery();
                break;
            case 27:
                getTracker().clickMoreTemperature();
                break;
            case 30:
                getTracker().clickMoreSecurity();
                break;
            case 1:
                getTracker().clickMoreSettings();
                break;
            case 42:
                getTracker().clickMoreReservations();
                break;
            case 7:
                getTracker().clickMoreLogout();
                break;
            case 0:
                getTracker().clickMoreCarList();
                break;
            default:
                Timber.e("%s ScreenType is not tracked on the More screen!", item.getScreenType());

        }
    }

    public MoreItem getSelectedItem() {
        return selectedItem;
    }

    public List<MoreGroup> getGroups() {
        // Returns a copy of the list, so callers cannot change groups, although the MoreGroup
        // objects themselves are shared.
        return new ArrayList<>(groups);
    }
}
