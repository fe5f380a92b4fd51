/*
 * Reads screen strings, plural units and battery states through LocalizedStrings over the app's
 * resources and checks the English texts.
 */
package com.melrorio.garbevio.localization;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melrorio.garbevio.R;

import cz.garbevio.communication.model.enums.XMBatteryStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalizedStringsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalizedStrings strings = new LocalizedStrings(context);

    @Test
    public void readsScreenStringsPluralsAndBatteryStatus() {
        assertEquals("Switch car", strings.getCarSwitchMenuItem());
        assertEquals("Turning the siren on…", strings.getSirenTurningOnText());
        assertEquals("Register", strings.getSignUpButtonText());

        // 1.9 is cut to 1 before the form is chosen; 3 takes the "few" form.
        assertEquals("litre", strings.getLitersUnit(1.9f));
        assertEquals("litres", strings.getLitersUnit(3f));
        // A null volume gives an empty unit; the cast picks the Float overload.
        assertEquals("", strings.getLitersUnit((Float) null));

        // At STEADY the level alone picks the text: 0.25, 0.3 and 0.5 fall into three different
        // bands.
        assertEquals("Discharged", strings.getBatteryStatusText(XMBatteryStatus.STEADY, 0.25));
        assertEquals("Low", strings.getBatteryStatusText(XMBatteryStatus.STEADY, 0.3));
        assertEquals("OK", strings.getBatteryStatusText(XMBatteryStatus.STEADY, 0.5));
        // CHARGING is named even at 0.1, and a null status reads as unknown even at 0.9.
        assertEquals("Charging", strings.getBatteryStatusText(XMBatteryStatus.CHARGING, 0.1));
        assertEquals("Battery state unknown", strings.getBatteryStatusText(null, 0.9));
        // DISCHARGING gets the warning color at 0.9, so here the status, not the level, decides
        // the color.
        assertEquals(context.getResources().getColor(R.color.batteryWarning),
                strings.getBatteryStatusColor(XMBatteryStatus.DISCHARGING, 0.9));
    }
}
