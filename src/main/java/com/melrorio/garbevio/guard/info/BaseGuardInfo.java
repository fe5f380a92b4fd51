/*
 * Supplies default screen requirements: connectivity, car selection and login are required,
 * pairing is not, and car connection follows the PIN-on-app-start setting. Subclasses supply
 * getScreenType and may override any of these non-final methods.
 */
package com.melrorio.garbevio.guard.info;

import com.melrorio.garbevio.settings.UserSettings;

public abstract class BaseGuardInfo implements GuardInfo {
    protected final UserSettings settings;

    protected BaseGuardInfo(UserSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean requiresConnectivity() {
        return true;
    }

    @Override
    public boolean requiresCarSelection() {
        return true;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean requiresCarConnection() {
        return settings.isRequiredPinOnAppStart();
    }

    @Override
    public boolean requiresCarPairing() {
        return false;
    }
}
