/*
 * Exposes one switch whose checked state is the inverse of the stored foreground-service-disabled
 * flag. Toggling flips the switch, writes the inverse back, tracks the new value and asks boxApi
 * to reconnect.
 */
package com.melrorio.garbevio.settings;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.connectivity.BoxApi;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.viewmodel.BaseViewModel;

public class AutoconnectSettingsViewModel extends BaseViewModel {

    private final LocalizedStrings localization;
    private final BoxApi boxApi;

    private ActionState toggleAction;
    private boolean checked;

    public AutoconnectSettingsViewModel(ActionHandler actionHandler, UserSettings userSettings, LocalizedStrings localization, BoxApi boxApi) {
        super(userSettings, actionHandler);
        this.localization = localization;
        this.boxApi = boxApi;
        toggleAction = new ActionState(this::toggleAutoconnect);
        // Inverted on load: a stored disabled flag of true shows the switch unchecked.
        setChecked(!getUserSettings().isForegroundServiceDisabled());
        actionHandler.viewAutoconnectSettings();
    }

    public LocalizedStrings getLocalization() {
        return localization;
    }

    public ActionState getToggleAction() {
        return toggleAction;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Raises a property change so bound views can refresh.
        notifyPropertyChanged(21);
    }

    private void toggleAutoconnect() {
        boolean value = !isChecked();
        setChecked(value);
        // Example: the switch was unchecked, so value becomes true and false is stored as the
        // disabled flag.
        getUserSettings().setForegroundServiceDisabled(!value);
        getTracker().toggleAutoconnectSettingsAllowBackgroundAutoconnect(value);
        boxApi.reconnect();
    }

}
