/*
 * Checks that PreferencesFreshInstallStore reports a fresh install until told otherwise, and that
 * the mark persists. Each step uses a new store over the same context, so the last read can only
 * come from stored preferences, not from state held by an earlier instance.
 */
package com.melrorio.garbevio.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesFreshInstallStoreTest {

    @Test
    public void installIsFreshUntilMarkedAndTheMarkOutlivesTheStore() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new PreferencesFreshInstallStore(context).isFreshInstall());

        new PreferencesFreshInstallStore(context).setFreshInstall(false);

        assertFalse(new PreferencesFreshInstallStore(context).isFreshInstall());
    }
}
