/*
 * Reports login as required but connectivity and car selection as not required, with fixed screen
 * type 16. Any check not overridden here, such as car connection, keeps BaseGuardInfo's answer.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class AlertOption extends BaseGuardInfo {
    public AlertOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new AlertOption(params);
    }

    @Override
    public boolean requiresConnectivity() {
        return false;
    }

    @Override
    public boolean requiresLogin() {
        return true;
    }

    @Override
    public boolean requiresCarSelection() {
        return false;
    }

    @Override
    public int getScreenType() {
        return 16;
    }
}
