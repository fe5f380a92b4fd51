package com.melrorio.garbevio.settings;

/**
 * Preferences of fresh application install.
 */

public interface FreshInstallStore {

    /**
     * A single flag. Implementations decide what it reads before anything is stored.
     */
    void setFreshInstall(boolean freshInstall);

    boolean isFreshInstall();

}
