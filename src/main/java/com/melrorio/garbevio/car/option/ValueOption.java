/*
 * Uses the level passed at construction as its screen type: it is stored without any check and
 * returned by getScreenType. Every requirement check comes from BaseGuardInfo.
 */
package com.melrorio.garbevio.car.option;

import com.melrorio.garbevio.guard.info.BaseGuardInfo;
import com.melrorio.garbevio.settings.UserSettings;

public class ValueOption extends BaseGuardInfo {
    private final int screenType;

    public ValueOption(UserSettings params, int level) {
        super(params);
        this.screenType = level;
    }

    public static BaseGuardInfo create(UserSettings params, final int level) {
        return new ValueOption(params, level);
    }

    @Override
    public int getScreenType() {
        return this.screenType;
    }
}
