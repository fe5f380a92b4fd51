/*
 * Contract for resolving a requested screen type to the screen actually shown, with a hook for
 * when a screen resumes.
 */
package com.melrorio.garbevio.guard;

import com.melrorio.garbevio.guard.info.GuardInfo;

public interface ScreenGuard {
    void onResumed();

    boolean isRedirected(int requestedScreenType);

    GuardInfo getTargetScreen(int targetScreen);
}
