/*
 * Reports car pairing as required and uses fixed screen type 26. Like EnabledOption and
 * TimedOption, it leaves every other check to BaseGuardInfo.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class PulseOption extends BaseGuardInfo {
    public PulseOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new PulseOption(params);
    }

    @Override
    public boolean requiresCarPairing() {
        return true;
    }

    @Override
    public int getScreenType() {
        return 26;
    }
}
