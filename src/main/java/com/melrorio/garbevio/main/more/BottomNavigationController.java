/*
 * Contract for keeping a bottom navigation bar in step with the current fragment type and for
 * applying its accessibility adjustments.
 */
package com.melrorio.garbevio.main.more;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

public interface BottomNavigationController {
    void setBottomNavigation(BottomNavigation bottomNavigation);
    void applyAccessibility();
    void onFragmentTypeChanged(int fragmentType);
}
