/*
 * View model for the stats screen that adds one LocalizedStrings instance, exposed through
 * getLocalization, to the settings and tracker kept by BaseViewModel.
 */
package com.melrorio.garbevio.main.menu.model;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

public class StatsViewModel extends BaseViewModel {

    private final LocalizedStrings localization;

    public StatsViewModel(ActionHandler tracker, UserSettings settings, LocalizedStrings localization) {
        // BaseViewModel takes settings before tracker, which is the reverse of this constructor's
        // parameter order.
        super(settings, tracker);

        this.localization = localization;
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }
}
