/*
 * One tappable row of the More menu, holding a label, an icon resource and a screen type. Its
 * clickAction runs onItemClicked, which passes the item to its MoreItemNavigator only while
 * enabled is true.
 */
package com.melrorio.garbevio.main.more;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.binding.ActionState;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

@SuppressWarnings("WeakerAccess")
public class MoreItem extends BaseViewModel {

    private final int iconRes;
    private final String label;
    private int screenType;

    /**
     * Starts true. While it is false, onItemClicked ignores clicks.
     */
    private boolean enabled = true;

    private final MoreItemNavigator navigator;
    private final ActionState clickAction;

    /**
     * Protected, so only same-package classes or subclasses can create items. MoreViewModel passes
     * iconRes 0 for the logout footer.
     */
    protected MoreItem(ActionHandler tracker, UserSettings userSettings, MoreItemNavigator navigator, int screenType, String label, int iconRes) {
        super(userSettings, tracker);

        this.label = label;
        this.iconRes = iconRes;
        this.screenType = screenType;
        this.navigator = navigator;

        // Created once in the constructor from a method reference, so the action always targets
        // this item.
        clickAction = new ActionState(this::onItemClicked);
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getScreenType() {
        return screenType;
    }

    public ActionState getClickAction() {
        return clickAction;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected void onItemClicked() {
        if (enabled) {
            navigator.navigateToItem(this);
        }
    }
}
