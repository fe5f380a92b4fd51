/*
 * Header row of the More list. It holds a title, its list of MoreItems and an expanded flag.
 */
package com.melrorio.garbevio.main.more;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

import java.util.List;

public class MoreGroup extends BaseViewModel {

    private final String title;
    private List<MoreItem> items;

    /**
     * False by default. setExpanded returns this so it can be chained after construction, as
     * MoreViewModel does for the car group.
     */
    private boolean expanded;

    public MoreGroup(UserSettings userSettings, ActionHandler tracker, String title, List<MoreItem> items) {
        super(userSettings, tracker);

        this.title = title;
        this.items = items;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it also changes the group.
     */
    public List<MoreItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public MoreGroup setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }
}
