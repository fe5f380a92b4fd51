package com.melrorio.garbevio.notification;

import androidx.databinding.ObservableBoolean;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.dateformat.DateFormatter;
import com.melrorio.garbevio.model.Reading;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

/**
 * Wraps one Reading for a notification list row. It exposes a dated label, a colour chosen from
 * the reading's value and an observable read flag for data binding.
 */
public class NotificationViewModel extends BaseViewModel {

    private final Reading notification;
    private final ObservableBoolean isRead;

    public NotificationViewModel(final ActionHandler actionHandler, final UserSettings userSettings, final Reading notification) {
        super(userSettings, actionHandler);

        this.notification = notification;
        // Seeded once from isFlagged. setIsRead changes only this observable, never the wrapped
        // Reading.
        this.isRead = new ObservableBoolean(notification.isFlagged());
    }

    public String getMessage() {
        return DateFormatter.formatShortDate(notification.getDate()) + " - " +
                notification.getLabel();
    }

    public String getNotificationColor() {
        // A value of 0 gives #3399CC and 2 gives #FF4000, and every other value, including 1 or
        // negatives, falls through to #FF8000.
        switch (notification.getValue()) {
            case 0:
                return "#3399CC";
            case 2:
                return "#FF4000";
            default:
                return "#FF8000";
        }
    }

    public ObservableBoolean isRead() {
        return isRead;
    }

    public void setIsRead(final boolean isRead) {
        this.isRead.set(isRead);
    }
}
