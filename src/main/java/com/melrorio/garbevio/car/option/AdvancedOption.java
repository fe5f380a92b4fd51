/*
 * Reports login, car connection, car selection and connectivity as not required and gives fixed
 * screen type 31. Every other check comes from BaseGuardInfo. create hands the instance back typed
 * as that base class.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class AdvancedOption extends BaseGuardInfo {
    public AdvancedOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new AdvancedOption(params);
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
        return 31;
    }
}
