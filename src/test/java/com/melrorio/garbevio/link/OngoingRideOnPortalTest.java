package com.melrorio.garbevio.link;

import android.app.Activity;

import com.melrorio.garbevio.AppStartRun;

import cz.garbevio.communication.model.enums.XMParameters;

import org.junit.Test;

import box.CarBoxStandIn;

public class OngoingRideOnPortalTest extends LinkTestBase {

    /** A ride at the box opens the ongoing-ride panel, which stays open with the ride's values; Stop ride ends it at the box. */
    @Test
    public void aRideAtTheBoxOpensThePanelAndStopRideEndsIt() throws Exception {
        Activity dashboard = AppStartRun.pickCar("City car");
        CarBoxStandIn box = AppStartRun.boxes.get("BOX-102");
        AppStartRun.waitFor("the link", box::isLinked);
        box.set(XMParameters.CURRENT_SPEED_KM_PER_HOUR, 87);
        box.set(XMParameters.CURRENT_DRIVE_DISTANCE_METERS, 15000);
        box.set(XMParameters.DRIVE_DURATION_SECONDS, 3720);
        box.set(XMParameters.RIDE_STATE_ENUM, 1);

        Activity panel = AppStartRun.next(dashboard).get();
        long opened = System.currentTimeMillis();
        // (?s) lets .* cross lines; 3720 s is 62 min, shown as 1:02, and 15000 m shows as 15; the
        // time check demands all this still holds 3 s after the panel opened.
        AppStartRun.waitFor("the values on a panel that stays open", () -> System.currentTimeMillis() - opened > 3000
                && AppStartRun.describe(panel).matches("(?s)== OngoingRideActivity\n.*text: 87\ntext: km/h\n.*text: 1:02\n.*text: 15\n.*"));

        AppStartRun.button(panel, "Stop ride").performClick();
        AppStartRun.waitFor("the ride's end at the box and the panel's close",
                () -> box.get(XMParameters.RIDE_STATE_ENUM) == 0 && panel.isFinishing());
    }
}
