package com.melrorio.garbevio.link;

import com.melrorio.garbevio.AppStartRun;
import com.melrorio.garbevio.HostedGarbevioApp;

import app.car.XMCommServiceImpl;
import cz.garbevio.communication.bluetooth.uart.UartService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import portal.PortalFixture;
import rx.Observable;

/**
 * What the tests over the box link share: the app on its host with the portal stand-in, the seeded
 * cars' boxes powered up for each test, and a logout after it; and waits on what the user sees of the
 * link (the app's connection state) that last as long as the app's own timers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedGarbevioApp.class)
public abstract class LinkTestBase {

    /** AutoConnectDelegate reloads the user's settings at most every 5 s. */
    static final long SETTINGS_CACHE_MS = 5000;
    /** The reconnect a screen forces when it gets ready without a link drops the link after 1 s (XMCommServiceImpl). */
    static final long FORCED_RECONNECT_DELAY_MS = 1000;

    @BeforeClass
    public static void startPortal() throws Exception {
        PortalFixture.start();
    }

    @Before
    public void startBoxes() throws Exception {
        AppStartRun.startBoxes(RuntimeEnvironment.getApplication());
    }

    @After
    public void logOut() {
        XMCommServiceImpl.getInstance().clearErrors().onErrorResumeNext(Observable.empty()).toBlocking().subscribe();
    }

    /** The app's Bluetooth link is up, as the dashboard and the ongoing notification show it. */
    static boolean linkUp() {
        return XMCommServiceImpl.getInstance().getBluetooth().getConnectionState() == UartService.ConnectionState.STATE_CONNECTED;
    }

    /** Waits for the app's link to come up and to hold past the drop of a reconnect a screen forced. */
    static void waitForSettledLink() throws InterruptedException {
        long[] upSince = {0};
        AppStartRun.waitFor("the link, settled", () -> {
            if (!linkUp()) {
                upSince[0] = 0;
                return false;
            }
            if (upSince[0] == 0) {
                upSince[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - upSince[0] > 2 * FORCED_RECONNECT_DELAY_MS;
        });
    }

    /** Waits until one of the app's own timers (a cache, a cooldown), started now, has run out. */
    static void waitForAppTimer(String what, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        AppStartRun.waitFor(what, () -> System.currentTimeMillis() > end);
    }
}
