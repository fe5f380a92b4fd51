/*
 * Keeps the fresh-install flag under one boolean key, in a private SharedPreferences file named
 * after this class.
 */
package com.melrorio.garbevio.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent preferences of fresh application install.
 */

public class PreferencesFreshInstallStore implements FreshInstallStore {

    private static final String FRESH_INSTALL_PREF_KEY = "FRESH_INSTALL_PREF_KEY";

    private final SharedPreferences preferences;

    public PreferencesFreshInstallStore(Context context) {
        preferences = context.getSharedPreferences(PreferencesFreshInstallStore.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public void setFreshInstall(boolean freshInstall) {
        // apply() updates the in-memory value at once and writes it to disk asynchronously.
        preferences.edit().putBoolean(FRESH_INSTALL_PREF_KEY, freshInstall).apply();
    }

    @Override
    public boolean isFreshInstall() {
        // Returns true until a value has been stored, so a first launch counts as fresh.
        return preferences.getBoolean(FRESH_INSTALL_PREF_KEY, true);
    }

}
