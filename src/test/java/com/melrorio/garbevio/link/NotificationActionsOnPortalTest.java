package com.melrorio.garbevio.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.melrorio.garbevio.AppStartRun;
import com.melrorio.garbevio.auth.pin.PinCodeActivity;

import app.car.XMCommServiceImpl;
import cz.garbevio.communication.model.IXMUserSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import box.CarBoxStandIn;

public class NotificationActionsOnPortalTest extends LinkTestBase {

    static final String CONNECTED = "[Unlock, Lock, Disconnect]";
    static final String SCANNING = "[Unlock, Lock, Reconnect]";
    private static final String PIN_REQUEST = "[Connect, Do not connect]";

    /**
     * With the app in the background and a PIN asked on autoconnect: Disconnect drops the link,
     * Reconnect finds the car and asks for the PIN, Do not connect leaves the link down, and Connect
     * opens the PIN screen, whose PIN brings the link up.
     */
    @Test
    public void theOngoingNotificationsActionsDisconnectAndConnectWithThePin() throws Exception {
        Activity dashboard = AppStartRun.pickCar("City car");
        CarBoxStandIn box = AppStartRun.boxes.get("BOX-102");
        XMCommServiceImpl core = XMCommServiceImpl.getInstance();
        // The user's PIN settings: a PIN, asked for on autoconnect; then the user leaves the app.
        core.setPinCode("2468").toBlocking().subscribe();
        core.setEngineOn(true).toBlocking().subscribe();
        waitForAppTimer("the autoconnect's settings cache", SETTINGS_CACHE_MS);
        AppStartRun.waitFor("the connected notification", () -> actions().equals(CONNECTED) && linkUp());
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(dashboard);
        phone.callActivityOnStop(dashboard);

        press("Disconnect");
        // Until its settings cache runs out the autoconnect may still connect again; then the link stays down.
        waitForAppTimer("the autoconnect's settings cache", SETTINGS_CACHE_MS);
        AppStartRun.waitFor("the link to drop", () -> actions().equals(SCANNING) && !linkUp() && !box.isLinked());
        assertFalse(((IXMUserSettings) core.loadUserSettings().toBlocking().first()).getAutoconnectEnabled());

        press("Reconnect");
        AppStartRun.waitFor("the PIN request", () -> actions().equals(PIN_REQUEST));
        press("Do not connect");
        AppStartRun.waitFor("the scanning notification", () -> actions().equals(SCANNING));
        assertFalse(box.isLinked());

        waitForAppTimer("the autoconnect's settings cache", SETTINGS_CACHE_MS);
        press("Reconnect");
        AppStartRun.waitFor("the PIN request", () -> actions().equals(PIN_REQUEST));
        press("Connect");
        Activity pin = AppStartRun.startController(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertEquals(PinCodeActivity.class, pin.getClass());
        AppStartRun.views(pin, EditText.class).get(0).setText("2468");
        AppStartRun.waitFor("the link", () -> pin.isFinishing() && actions().equals(CONNECTED) && linkUp() && box.isLinked());
    }

    private static Notification notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(100000);
    }

    /** The titles of the ongoing notification's actions. */
    static String actions() {
        List<CharSequence> titles = new ArrayList<>();
        Notification notification = notification();
        if (notification != null && notification.actions != null) {
            for (Notification.Action action : notification.actions) {
                titles.add(action.title);
            }
        }
        return titles.toString();
    }

    /** Sends the action's intent, as the system does when the user taps it. */
    static void press(String title) throws Exception {
        for (Notification.Action action : notification().actions) {
            if (title.contentEquals(action.title)) {
                action.actionIntent.send();
                return;
            }
        }
        throw new AssertionError("no action " + title + " in " + actions());
    }
}
