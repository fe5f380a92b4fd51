/*
 * Maps a screen type to the requirements object for that screen, built from the shared
 * UserSettings. Twelve fixed types each have their own create method, and any other type takes the
 * default branch. DefaultScreenGuard calls it for the requested screen and again for any
 * replacement. Every replacement type it picks (0, 12, 13, 14, 15, 16 and 22) has a dedicated
 * case.
 */
package com.melrorio.garbevio.guard.info;

import android.annotation.SuppressLint;

import com.melrorio.garbevio.car.option.ValueOption;
import com.melrorio.garbevio.car.option.ZeroOption;
import com.melrorio.garbevio.car.option.ScreenGuardInfo12;
import com.melrorio.garbevio.car.option.BriefOption;
import com.melrorio.garbevio.car.option.PlainOption;
import com.melrorio.garbevio.car.option.ShortOption;
import com.melrorio.garbevio.car.option.AlertOption;
import com.melrorio.garbevio.car.option.EnabledOption;
import com.melrorio.garbevio.car.option.ExtendedOption;
import com.melrorio.garbevio.car.option.PulseOption;
import com.melrorio.garbevio.car.option.TimedOption;
import com.melrorio.garbevio.car.option.AdvancedOption;
import com.melrorio.garbevio.car.option.LegacyOption;
import com.melrorio.garbevio.settings.UserSettings;

import timber.log.Timber;

/**
 * Builds requirements per screen type. Types without a dedicated class fall back to
 * ValueOption, which carries the requested type.
 */
public class GuardInfoFactory implements GuardInfoProvider {
    /**
     * Passed unchanged to every object created.
     */
    private final UserSettings settings;

    public GuardInfoFactory(UserSettings settings) {
        this.settings = settings;
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public BaseGuardInfo getGuardInfo(int screenType) {
        // Example: a redirect to type 13 gets BriefOption, while type 5 has no case and gets
        // ValueOption built with 5.
        switch (screenType) {
            case 0:
                return ZeroOption.create(settings);
            case 2:
                return EnabledOption.create(settings);
            case 22:
                return ExtendedOption.create(settings);
            case 26:
                return PulseOption.create(settings);
            case 12:
                return ScreenGuardInfo12.create(settings);
            case 13:
                return BriefOption.create(settings);
            case 14:
                return PlainOption.create(settings);
            case 15:
                return ShortOption.create(settings);
            case 16:
                return AlertOption.create(settings);
            case 30:
                return TimedOption.create(settings);
            case 31:
                return AdvancedOption.create(settings);
            case 32:
                return LegacyOption.create(settings);
            default:
                // Every unmapped type, negative ones included, lands here and is logged before the
                // fallback is built.
                Timber.d("ScreenType %s : Is using defaultGuardInfo.", screenType);
                return ValueOption.create(settings, screenType);
        }
    }
}
