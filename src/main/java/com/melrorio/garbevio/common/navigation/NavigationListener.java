/*
 * Callback that Navigator invokes just before starting a guarded screen.
 */
package com.melrorio.garbevio.common.navigation;

public interface NavigationListener {
    void onBeforeNavigate();
}
