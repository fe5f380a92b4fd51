/*
 * Reports login, car selection and connectivity as not required, with fixed screen type 15. Its
 * answers match BriefOption and PlainOption, and car connection is left to BaseGuardInfo.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class ShortOption extends BaseGuardInfo {
    public ShortOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new ShortOption(params);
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
        return 15;
    }
}
