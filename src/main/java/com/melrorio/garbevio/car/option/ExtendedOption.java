/*
 * Reports login, car connection, car selection and connectivity as not required, with fixed screen
 * type 22. Its requirement answers match AdvancedOption and LegacyOption; only the screen type
 * differs.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class ExtendedOption extends BaseGuardInfo {
    public ExtendedOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new ExtendedOption(params);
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
        return 22;
    }
}
