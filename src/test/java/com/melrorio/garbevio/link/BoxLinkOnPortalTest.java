/*
 * Drives one picked car through a series of link jobs, each made and then awaited before the next.
 * The phone's battery must reach the box, and a box value must reach the dashboard. A lock over
 * the link must be confirmed at both ends and by a command_result broadcast. A heartbeat loss must
 * drop the link, and with the box off an unlock must go to the portal instead. received collects
 * the local broadcasts of an action from the moment it is called.
 */
package com.melrorio.garbevio.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrorio.garbevio.AppStartRun;

import app.car.XMCommServiceImpl;
import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.enums.XMParameters;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

import box.CarBoxStandIn;
import portal.PortalFixture;
import portal.PortalStandIn;

public class BoxLinkOnPortalTest extends LinkTestBase {

    /**
     * One start (the app's singletons live for the process): the phone's battery, the box's values on
     * the dashboard, lock over the link, heartbeat loss, and unlock over the portal with the box gone.
     */
    @Test
    public void theJobsOverTheLinkRunFromAPickedCar() throws Exception {
        Activity dashboard = AppStartRun.pickCar("City car");
        CarBoxStandIn box = AppStartRun.boxes.get("BOX-102");
        // Registered before any command is sent, so the lock's result broadcast cannot be missed.
        List<Intent> results = received(dashboard, "command_result");
        waitForSettledLink();

        // Level 57 of scale 100 is 57 percent, the value the box should then report.
        dashboard.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        AppStartRun.waitFor("the battery status at the box", () -> Integer.valueOf(57).equals(box.getPhoneBattery()));

        box.set(XMParameters.BATTERY_VOLTAGE_CENTIVOLTS, 1431);
        // 1431 centivolts is 14.31 V, which the dashboard is expected to show as 14.3.
        AppStartRun.waitFor("the box's voltage on the dashboard", () -> AppStartRun.describe(dashboard).contains("14.3"));

        AppStartRun.button(dashboard, "Lock car").performClick();
        AppStartRun.waitFor("the lock at the box", () -> box.get(XMParameters.LOCKED_BOOLEAN) == CarBoxStandIn.bool(true));
        AppStartRun.waitFor("the dashboard's lock", () -> AppStartRun.describe(dashboard).contains("\u25A3"));
        // The command extra is compared by identity with the enum constant. The matching result
        // must say that it went over bluetooth and succeeded.
        Intent result = results.stream().filter(r -> r.getSerializableExtra("command") == XMParameters.COMMAND_UNLOCK_DOOR)
                .findFirst().get();
        assertTrue(result.getBooleanExtra("bluetooth", false) && result.getBooleanExtra("success", false));

        List<UartService.ConnectionState> states = new CopyOnWriteArrayList<>();
        // Subscribed before the heartbeat stops, so the change to disconnected is recorded.
        XMCommServiceImpl.getInstance().getBluetooth().observeConnectionState().subscribe(states::add);
        box.setHeartbeat(false);
        AppStartRun.waitFor("the link to drop", () -> states.contains(UartService.ConnectionState.STATE_DISCONNECTED));

        box.setPoweredOn(false);
        AppStartRun.waitFor("the link to stay down", () -> XMCommServiceImpl.getInstance().getBluetooth().getConnectionState()
                == UartService.ConnectionState.STATE_DISCONNECTED);
        AppStartRun.button(dashboard, "Unlock car").performClick();
        // PortalFixture.start returns the portal whose received commands are searched next.
        PortalStandIn portal = PortalFixture.start();
        AppStartRun.waitFor("the portal's command", () -> portal.commands().stream()
                .anyMatch(c -> c.get("idCommandType").getAsInt() == XMParameters.COMMAND_UNLOCK_DOOR.getBtConst()));
        // With the box powered off, the unlock reached only the portal, so the box still reports
        // locked.
        assertEquals(CarBoxStandIn.bool(true), (long) box.get(XMParameters.LOCKED_BOOLEAN));
    }

    /** The local broadcasts of the given action from now on. */
    static List<Intent> received(Context context, String action) {
        // A copy-on-write list lets the test iterate the intents while the receiver is adding new
        // ones.
        List<Intent> intents = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                intents.add(intent);
            }
        }, new IntentFilter(action));
        return intents;
    }
}
