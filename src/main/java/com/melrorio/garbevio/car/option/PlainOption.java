/*
 * Reports connectivity, login and car selection as not required, with fixed screen type 14. Its
 * answers match BriefOption and ShortOption, and car connection is left to BaseGuardInfo.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class PlainOption extends BaseGuardInfo {
    public PlainOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new PlainOption(params);
    }

    @Override
    public boolean requiresConnectivity() {
        return false;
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
    public int getScreenType() {
        return 14;
    }
}
