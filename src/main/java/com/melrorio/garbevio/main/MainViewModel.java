package com.melrorio.garbevio.main;

import com.melrorio.garbevio.common.navigation.AppNavigator;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

/**
 * View Model for UnsupportedVersionFragment.
 */

public class MainViewModel extends BaseViewModel {
    private final AppNavigator navigator;


    /**
     * The back command opens the Play Store through the navigator and then records the update
     * click.
     */
    public MainViewModel(UserSettings userSettings, ActionHandler actionHandler, AppNavigator navigator) {
        super(userSettings, actionHandler);
        this.navigator = navigator;
        backCommand = new ActionState(() -> goBack(actionHandler));
        // Runs only after backCommand is assigned, so the screen view is recorded for a fully built
        // view model.
        actionHandler.viewForceUpdate();
    }

    /**
     * Order matters: the navigator call runs before actionHandler.clickForceUpdateUpdate().
     */
    private void goBack(ActionHandler actionHandler) {
        navigateToHome();
        actionHandler.clickForceUpdateUpdate();
    }

    private void navigateToHome() {
        navigator.openPlayStore();
    }

    public ActionState getBackCommand() {
        return backCommand;
    }

    private final ActionState backCommand;
}
