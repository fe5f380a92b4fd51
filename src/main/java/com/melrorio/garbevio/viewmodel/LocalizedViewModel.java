/*
 * Extends BaseViewModel with a LocalizedStrings reference supplied at construction. It is exposed
 * through getLocalization so subclasses and bound layouts can read localized text alongside the
 * inherited lifecycle and notifications.
 */
package com.melrorio.garbevio.viewmodel;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.settings.UserSettings;

public class LocalizedViewModel extends BaseViewModel {

    private LocalizedStrings localization;

    public LocalizedViewModel(UserSettings userSettings, ActionHandler tracker, LocalizedStrings localization) {
        super(userSettings, tracker);
        this.localization = localization;
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }
}
