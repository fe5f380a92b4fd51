/*
 * Per-screen requirement flags that DefaultScreenGuard checks, plus the screen type they describe.
 */
package com.melrorio.garbevio.guard.info;

public interface GuardInfo {
    boolean requiresConnectivity();
    boolean requiresCarSelection();
    boolean requiresLogin();
    boolean requiresCarConnection();
    boolean requiresCarPairing();

    int getScreenType();
}
