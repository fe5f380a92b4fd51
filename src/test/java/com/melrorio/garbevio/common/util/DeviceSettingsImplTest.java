/*
 * Checks that isServicesAvailable starts out true. After applyDefaults, a new DeviceSettingsImpl
 * over the same application must report false, so the change outlives the instance that made it.
 */
package com.melrorio.garbevio.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsImplTest {

    @Test
    public void batteryOptimisationWarningShowsUntilTurnedOff() {
        DeviceSettings settings = new DeviceSettingsImpl(RuntimeEnvironment.getApplication());
        assertTrue(settings.isServicesAvailable());

        settings.applyDefaults();

        assertFalse(new DeviceSettingsImpl(RuntimeEnvironment.getApplication()).isServicesAvailable());
    }
}
