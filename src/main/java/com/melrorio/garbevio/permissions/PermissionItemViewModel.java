package com.melrorio.garbevio.permissions;

import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.viewmodel.BaseViewModel;
import com.melrorio.garbevio.settings.UserSettings;

/**
 * View model of one permission
 */
public class PermissionItemViewModel extends BaseViewModel {
    /**
     * PermissionsViewModel fills this from getPermissionName, not from the raw permission string
     * it iterates.
     */
    private final String permission;
    private final String label;
    private final String rationale;

    /**
     * Creates instance of the class
     * @param tracker handles different actions, which are tracked by analytics system
     * @param userSettings  provides information about current user and his settings
     * @param permission name of the android permission
     * @param label short label describing the permission
     * @param rationale  why this permission is needed
     */
    public PermissionItemViewModel(ActionHandler tracker, UserSettings userSettings, String permission, String label,
                                   String rationale) {
        // All three values are set once here and never change. showPermissions rebuilds the rows
        // instead of updating them.
        super(userSettings, tracker);
        this.permission = permission;
        this.label = label;
        this.rationale = rationale;
    }

    /**
     * Gets brief description of the permission
     * @return permission label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Gets permission rationale, which explains why this permission is needed by the application
     * @return permission rationale
     */
    public String getRationale() {
        return rationale;
    }

    /**
     * Gets android internal permission name
     * @return android internal permission name
     */
    public String getPermission() {
        return permission;
    }
}
