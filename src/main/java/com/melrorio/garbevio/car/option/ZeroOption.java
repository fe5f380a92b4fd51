/*
 * Reports connectivity as not required, with screen type 0. The constructor is private, so create
 * is the only way for other classes to obtain one.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class ZeroOption extends BaseGuardInfo {
    private ZeroOption(UserSettings params) {
        super(params);
    }

    public static BaseGuardInfo create(UserSettings params) {
        return new ZeroOption(params);
    }

    @Override
    public boolean requiresConnectivity() {
        return false;
    }

    @Override
    public int getScreenType() {
        return 0;
    }
}
