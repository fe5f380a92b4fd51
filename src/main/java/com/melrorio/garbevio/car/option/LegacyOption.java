/*
 * Reports login, car connection, car selection and connectivity as not required, with fixed screen
 * type 32. Its answers match AdvancedOption and ExtendedOption, and create returns the instance
 * typed as BaseGuardInfo.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class LegacyOption extends BaseGuardInfo {
    public LegacyOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new LegacyOption(params);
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
        return 32;
    }
}
