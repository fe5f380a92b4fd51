/*
 * Adds nothing to BaseViewModel; it only passes the user settings and action handler up in the
 * order the base constructor takes them.
 */
package com.melrorio.garbevio.car.newcar;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

public class NewCarViewModel extends BaseViewModel {
    public NewCarViewModel(final ActionHandler actionHandler, final UserSettings userSettings) {
        super(userSettings, actionHandler);
    }
}
