/*
 * Checks that AutoConnectAlarmReceiver, run with the SDK level forced to 25, starts a service
 * whose intent carries the AUTOCONNECT delegate type. The real SDK level is saved when the test
 * object is created and put back after each test.
 */
package cz.garbevio.communication.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import cz.garbevio.communication.base.IForegroundServiceDelegate.DelegateType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AutoConnectAlarmReceiverTest {

    /**
     * Read when the test instance is built, before any test changes it.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        // SDK_INT is a static field; left at 25, it would carry over to later tests in the same
        // run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** Below API 26 the alarm wakes the service for the autoconnect, as it does from 26 on. */
    @Test
    public void theAlarmBelowApi26StartsTheAutoconnect() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        Application app = RuntimeEnvironment.getApplication();

        new AutoConnectAlarmReceiver().onReceive(app, new Intent());

        Intent started = shadowOf(app).getNextStartedService();
        // getIntExtra falls back to 0 when the extra is missing.
        assertEquals(DelegateType.AUTOCONNECT.getValue(), started.getIntExtra("DELEGATE_TYPE", 0));
    }
}
