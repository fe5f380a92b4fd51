/*
 * Overrides a single requirement, car pairing, and reports it as required, with fixed screen type
 * 2. Every other check stays with BaseGuardInfo.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class EnabledOption extends BaseGuardInfo {
    public EnabledOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new EnabledOption(params);
    }

    @Override
    public boolean requiresCarPairing() {
        return true;
    }

    @Override
    public int getScreenType() {
        return 2;
    }
}
