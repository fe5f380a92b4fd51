/*
 * Looks up the requirements for a screen type; DefaultScreenGuard uses it for both requested and
 * replacement screens.
 */
package com.melrorio.garbevio.guard.info;

public interface GuardInfoProvider {
    GuardInfo getGuardInfo(int screenType);
}
