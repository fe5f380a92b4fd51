/*
 * Reports car pairing as required and uses fixed screen type 30. Like EnabledOption and
 * PulseOption, it leaves every other check to BaseGuardInfo.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class TimedOption extends BaseGuardInfo {
    public TimedOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new TimedOption(params);
    }

    @Override
    public boolean requiresCarPairing() {
        return true;
    }

    @Override
    public int getScreenType() {
        return 30;
    }
}
