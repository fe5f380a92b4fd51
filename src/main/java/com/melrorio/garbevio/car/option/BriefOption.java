/*
 * Reports login, car selection and connectivity as not required, with fixed screen type 13. Unlike
 * AdvancedOption it leaves requiresCarConnection to BaseGuardInfo, so that answer comes from the
 * base class.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class BriefOption extends BaseGuardInfo {
    public BriefOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new BriefOption(params);
    }

    @Override
    public boolean requiresLogin() {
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
        return 13;
    }
}
