package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

/**
 * The login screen. The guard sends every screen that needs a login here, so it needs nothing
 * itself: no login, car connection, car selection or connectivity.
 */
public class ScreenGuardInfo12 extends BaseGuardInfo {
    public ScreenGuardInfo12(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new ScreenGuardInfo12(params);
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public boolean requiresCarConnection() {
        return false;
    }

    @Override
    public boolean requiresCarSelection() {
        return false;
    }

    @Override
    public boolean requiresConnectivity() {
        return false;
    }

    @Override
    public int getScreenType() {
        return 12;
    }
}
