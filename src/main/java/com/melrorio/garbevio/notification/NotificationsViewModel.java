/*
 * Holds the state the notifications screen binds to: two observable status strings, an observable
 * list of NotificationViewModel entries, and the toolbar view model passed in. Construction only
 * wires these fields and clears the toolbar's car-name lock. onReady later fills them: it sets the
 * status strings and appends one entry per Reading it builds. The fields are observable types, so
 * bound views see each change.
 */
package com.melrorio.garbevio.notification;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.Reading;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.main.ToolbarViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import java.util.Date;

/**
 * Notifications view model
 */
public class NotificationsViewModel extends BaseViewModel {

    /**
     * localized strings
     **/
    private final LocalizedStrings localization;
    /**
     * Toolbar view model
     **/
    private final ToolbarViewModel toolbarViewModel;
    /**
     * Connectivity state
     **/
    private final ObservableField<String> connectivityState;
    /**
     * Lock state
     **/
    private final ObservableField<String> lockState;

    /**
     * Notifications
     **/
    private final ObservableList<NotificationViewModel> notifications;

    /**
     * Constructor
     *
     * @param actionHandler    action handler
     * @param userSettings     user settings
     * @param localization     localization
     * @param toolbarViewModel toolbar view model
     */
    public NotificationsViewModel(ActionHandler actionHandler, UserSettings userSettings, LocalizedStrings localization, ToolbarViewModel toolbarViewModel) {
        super(userSettings, actionHandler);
        this.localization = localization;
        this.toolbarViewModel = toolbarViewModel;
        // Runs during construction, before onReady, so the toolbar passed in loses any car-name
        // lock as soon as this view model is created.
        this.toolbarViewModel.setCarNameLocked(false);
        connectivityState = new ObservableField<>();
        lockState = new ObservableField<>();
        // ObservableArrayList notifies bound views on every add, so the list can be filled after
        // the layout is already bound.
        notifications = new ObservableArrayList<>();
    }

    /**
     * Returns connectivity state
     *
     * @return connectivity state
     */
    public ObservableField<String> getConnectivityState() {
        return connectivityState;
    }

    /**
     * Returns localization
     *
     * @return localization
     */
    public LocalizedStrings getLocalization() {
        return localization;
    }

    /**
     * Returns lock state
     *
     * @return lock state
     */
    public ObservableField<String> getLockState() {
        return lockState;
    }

    /**
     * @return notifications
     */
    public ObservableList<NotificationViewModel> getNotifications() {
        return notifications;
    }

    /**
     * Returns toolbar view model
     *
     * @return toolbar view model
     */
    public ToolbarViewModel getToolbarViewModel() {
        return toolbarViewModel;
    }

    @Override
    public void onReady() {
        // Base readiness work runs before the fields are populated. Observers already attached to
        // these fields see the values arrive.
        super.onReady();
        // ObservableField.set notifies only when the new value is a different object from the
        // current one, so setting the same instance again triggers no update.
        connectivityState.set("Connected");
        lockState.set("Unlocked");

        // Each entry wraps a Reading stamped with the current time, and entries appear in the
        // order added. Nothing clears the list first, so every onReady call appends three more
        // entries.
        Reading notification = new Reading(2, new Date(), "Ahoj", false);
        notifications.add(new NotificationViewModel(getTracker(), getUserSettings(), notification));
        notification = new Reading(1, new Date(), "Warning", true);
        notifications.add(new NotificationViewModel(getTracker(), getUserSettings(), notification));
        notification = new Reading(0, new Date(), "Info", true);
        notifications.add(new NotificationViewModel(getTracker(), getUserSettings(), notification));

    }
}
