package com.melrorio.garbevio.guard.info;

import android.annotation.SuppressLint;

import com.melrorio.garbevio.core.guard.info.screen.DefaultGuardInfo;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo0;
import com.melrorio.garbevio.car.option.ScreenGuardInfo12;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo13;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo14;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo15;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo16;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo2;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo22;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo26;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo30;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo31;
import com.melrorio.garbevio.core.guard.info.screen.ScreenGuardInfo32;
import com.melrorio.garbevio.settings.UserSettings;

import timber.log.Timber;

/**
 * Builds requirements per screen type. Types without a dedicated class fall back to
 * DefaultGuardInfo, which carries the requested type.
 */
public class GuardInfoFactory implements GuardInfoProvider {
    private final UserSettings settings;

    public GuardInfoFactory(UserSettings settings) {
        this.settings = settings;
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public BaseGuardInfo getGuardInfo(int screenType) {
        switch (screenType) {
            case 0:
                return ScreenGuardInfo0.create(settings);
            case 2:
                return ScreenGuardInfo2.create(settings);
            case 22:
                return ScreenGuardInfo22.create(settings);
            case 26:
                return ScreenGuardInfo26.create(settings);
            case 12:
                return ScreenGuardInfo12.create(settings);
            case 13:
                return ScreenGuardInfo13.create(settings);
            case 14:
                return ScreenGuardInfo14.create(settings);
            case 15:
                return ScreenGuardInfo15.create(settings);
            case 16:
                return ScreenGuardInfo16.create(settings);
            case 30:
                return ScreenGuardInfo30.create(settings);
            case 31:
                return ScreenGuardInfo31.create(settings);
            case 32:
                return ScreenGuardInfo32.create(settings);
            default:
                // Logged on every lookup of an unlisted type, including repeated lookups from
                // getTargetScreen and isRedirected.
                Timber.d("ScreenType %s : Is using defaultGuardInfo.", screenType);
                return DefaultGuardInfo.create(settings, screenType);
        }
    }
}
