/*
 * Turns bottom-navigation taps into screen changes and tab analytics. The constructor builds one
 * listener that sends both select and reselect events into onNavigationItemSelected. There a
 * one-shot ignoreNextSelection flag can swallow the next event. Otherwise handleNavigationItem
 * maps the item id to an AppNavigator call and records a tracker click only when the event came
 * from the user. Calling ignoreNextSelection() arms the flag, and fetching the listener through
 * getMenuItemSelectionListener disarms it, so the order of those two calls decides whether an
 * event is skipped.
 */
package com.melrorio.garbevio.main;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

public class BottomNavigationViewModel extends BaseViewModel {
    /**
     * Built once in the constructor and handed out by getMenuItemSelectionListener, so every bound
     * view shares this same instance and this same skip flag.
     */
    private BottomNavigation.OnMenuItemSelectionListener navigationListener;
    /**
     * One-shot flag: it swallows exactly one incoming event and is reset either by that event or
     * by the next listener fetch.
     */
    private boolean ignoreNextSelection;
    private final AppNavigator navigationHandler;

    public BottomNavigationViewModel(UserSettings settings, ActionHandler context, AppNavigator navigationHandler) {
        super(settings, context);
        this.navigationHandler = navigationHandler;
        createNavigationListener();
    }

    private void createNavigationListener() {
        navigationListener = new BottomNavigation.OnMenuItemSelectionListener() {
            @Override
            public void onMenuItemReselect(int itemId, int position, boolean fromUser) {
                // A reselect of the already active tab takes the same path as a new selection, so
                // tapping the current tab navigates to its screen again.
                BottomNavigationViewModel.this.onNavigationItemSelected(itemId, fromUser);
            }

            @Override
            public void onMenuItemSelect(int itemId, int position, boolean fromUser) {
                BottomNavigationViewModel.this.onNavigationItemSelected(itemId, fromUser);
            }
        };
    }

    private void onNavigationItemSelected(int itemId, boolean fromUser) {
        // Only one event is dropped per arm. For example, after ignoreNextSelection() two
        // selections arrive: the first returns here and clears the flag, and the second navigates
        // normally.
        if (ignoreNextSelection) {
            ignoreNextSelection = false;
            return;
        }
        handleNavigationItem(itemId, fromUser);
    }

    private void handleNavigationItem(int itemId, boolean fromUser) {
        // Item ids that match no case fall through and do nothing. Selections made in code
        // (fromUser false) still navigate but record no tab click, so analytics counts only real
        // taps.
        switch (itemId) {
            case R.id.action_dashboard:
                navigationHandler.openCarSelection(false);
                if (fromUser) {
                    getTracker().clickTabbarDashboard();
                }
                break;
            case R.id.action_more:
                navigationHandler.openFragment6();
                if (fromUser) {
                    getTracker().clickTabbarMore();
                }
                break;
            case R.id.action_rides:
                navigationHandler.openFragment4ClearStack();
                if (fromUser) {
                    getTracker().clickTabbarRides();
                }
                break;
            case R.id.action_controls:
                navigationHandler.openFragment14();
                if (fromUser) {
                    getTracker().clickTabbarControlCar();
                }
                break;
            case R.id.action_location:
                navigationHandler.openFragment2ClearStack();
                if (fromUser) {
                    getTracker().clickTabbarLocateCar();
                }
                break;
        }
    }

    private void clearIgnoreSelection() {
        ignoreNextSelection = false;
    }

    public BottomNavigation.OnMenuItemSelectionListener getMenuItemSelectionListener() {
        // Any skip armed before the listener is fetched is dropped here, so ignoreNextSelection()
        // must be called after binding for it to take effect.
        clearIgnoreSelection();
        return navigationListener;
    }

    public void ignoreNextSelection() {
        ignoreNextSelection = true;
    }
}
