/*
 * Runs the app's own REST client against the portal from PortalFixture and its seeded account:
 * logging in, listing cars, reading a month of rides, and sending a lock command that the portal
 * records and applies. service() builds the client the same way each time and gives it the
 * notification builder as host. Because the client is a singleton, the @After logout keeps a login
 * from leaking into later tests. Results that arrive on other threads are awaited with filter plus
 * timeout rather than taken from the first emission.
 */
package app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.melrorio.garbevio.common.util.DeviceSettingsImpl;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.AppBuildConfig;
import com.melrorio.garbevio.remote.CarNotificationBuilder;

import cz.garbevio.communication.exception.InvalidCredentialsException;
import cz.garbevio.communication.model.IXMCarItem;
import cz.garbevio.communication.model.IXMDriveItem;
import cz.garbevio.communication.model.enums.XMParameters;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalFixture;
import rx.Observable;
import portal.PortalStandIn;

/**
 * The app's own REST client (XMCommServiceImpl, as the app creates it from AppBuildConfig) against the
 * portal stand-in and its seeded account.
 */
@RunWith(RobolectricTestRunner.class)
public class XMCommServiceImplOnPortalTest {

    /** The client as AppModule.provideClient makes it, with the notification builder as its host. */
    private static XMCommServiceImpl service() throws Exception {
        // PortalFixture.start returns the running portal, as the first test uses it; calling it
        // here makes sure it runs before the client sends anything.
        PortalFixture.start();
        Application app = RuntimeEnvironment.getApplication();
        XMCommServiceImpl client = XMCommServiceImpl.initInstance(app, new AppBuildConfig());
        client.setAppInfo(new CarNotificationBuilder(app, new LocalizedStrings(app), client, new DeviceSettingsImpl(app), null));
        return client;
    }

    /** Logs out (CarApi.clearErrors is the logout), so other tests in this JVM start logged out. */
    @After
    public void logOut() throws Exception {
        // Errors from the logout are replaced by an empty stream, so the teardown also passes when
        // a test never logged in.
        service().clearErrors().onErrorResumeNext(Observable.empty()).toBlocking().subscribe();
    }

    @Test
    public void logsInListsCarsReadsAMonthOfRidesAndLocksACar() throws Exception {
        PortalStandIn portal = PortalFixture.start();
        XMCommServiceImpl service = service();

        service.renameCar("driver@example.com", "driver-pass").toBlocking().subscribe(); // the login

        // An empty list may be emitted first and is skipped by the filter; the timeout fails the
        // test after 20 s instead of letting it hang.
        List<? extends IXMCarItem> cars = service.loadCarItems()
                .filter(list -> !list.isEmpty()).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        assertEquals(2, cars.size());
        assertEquals("Family car", cars.get(0).getNick());

        DateTime november = new DateTime(2026, 11, 1, 0, 0, DateTimeZone.UTC);
        // The window runs from the month's first instant in UTC to one second before the next
        // month begins.
        List<? extends IXMDriveItem> rides = service.loadDrives(101L, november.toDate(),
                        new Date(november.plusMonths(1).getMillis() - 1000))
                .filter(list -> !list.isEmpty()).timeout(20, TimeUnit.SECONDS).toBlocking().first();
        assertEquals(2, rides.size());

        service.checkLock(102L, false).toBlocking().subscribe(); // picks car 102, which is unlocked
        // CarCommandSender.openTrunk sends COMMAND_UNLOCK_DOOR 0, the lock (BoxGateway's lockDoors path)
        service.getCarCommands().openTrunk().toBlocking().subscribe();
        // The portal keeps commands in the order received, so the last one is the lock just sent.
        JsonObject command = portal.commands().get(portal.commands().size() - 1);
        assertEquals(102, command.get("idCar").getAsInt());
        assertEquals((int) XMParameters.COMMAND_UNLOCK_DOOR.getBtConst(), command.get("idCommandType").getAsInt());
        assertEquals(0, command.get("value").getAsInt());
        // The portal has also applied the command: car 102's ParamLocked property now reads true.
        assertEquals("true", portal.property(102, "ParamLocked"));
    }

    @Test
    public void wrongPasswordComesBackAsInvalidCredentials() throws Exception {
        XMCommServiceImpl service = service();

        // The login with a wrong password is materialized so its error can be inspected rather
        // than thrown.
        Throwable error = service.renameCar("driver@example.com", "wrong").materialize().toBlocking().last().getThrowable();

        assertTrue(String.valueOf(error), error instanceof InvalidCredentialsException);
    }
}
