/*
 * Takes a picked car through losing its link while the app is in the background and a PIN is
 * required on autoconnect. It then checks that a watch message carrying that PIN restores the
 * link. Each waitFor blocks until the app reaches the named state before the next change is made,
 * so the order of steps matters. offers searches the shadow notification manager for an action by
 * its title.
 */
package com.melrorio.garbevio.link;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.wearable.MessageEvent;
import com.melrorio.garbevio.AppStartRun;
import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.wearables.WearableCommunicator;
import com.melrorio.garbevio.settings.SettingsStore;

import app.car.XMCommServiceImpl;

import org.junit.Test;

import box.CarBoxStandIn;

public class AutoConnectOnPortalTest extends LinkTestBase {

    /**
     * The app left and the box gone, the user asks for a PIN on autoconnect: the background scan
     * finds the car and offers Connect instead of connecting; the right PIN from the watch connects.
     */
    @Test
    public void theWatchsPinConnectsWhenAutoconnectAsksForIt() throws Exception {
        Activity dashboard = AppStartRun.pickCar("City car");
        CarBoxStandIn box = AppStartRun.boxes.get("BOX-102");
        waitForSettledLink();
        // Pauses the dashboard as if the user had left the app.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dashboard);
        box.setPoweredOn(false);
        AppStartRun.waitFor("the link to drop", () -> !linkUp());
        // The PIN stored here is the one the watch sends below.
        XMCommServiceImpl.getInstance().setPinCode("2468").toBlocking().subscribe();
        new SettingsStore(GarbevioApp.get(dashboard).getSession()).setPinOnAutoconnectRequired(true);
        AppStartRun.waitFor("the notification's Connect", () -> offers(dashboard, "Connect"));
        // The box comes back only after the Connect action has been offered.
        box.setPoweredOn(true);

        // Delivers the message straight to the communicator as if a watch sent it on the "/pin"
        // path, with the PIN's bytes as data.
        new WearableCommunicator(dashboard.getApplicationContext()).onMessageReceived(new MessageEvent() {
            public int getRequestId() {
                return 1;
            }

            public String getPath() {
                return "/pin";
            }

            public byte[] getData() {
                return "2468".getBytes();
            }

            public String getSourceNodeId() {
                return "watch";
            }
        });
        AppStartRun.waitFor("the link after the watch's PIN", () -> linkUp() && box.isLinked());
    }

    /** True when a shown notification has an action of the given title. */
    private static boolean offers(Context context, String action) {
        for (Notification notification : shadowOf((NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Notifications without actions are skipped. Titles are CharSequences, so
            // contentEquals compares their text whatever their type.
            for (int i = 0; notification.actions != null && i < notification.actions.length; i++) {
                if (action.contentEquals(notification.actions[i].title)) {
                    return true;
                }
            }
        }
        return false;
    }
}
