/*
 * Tests CarRepositoryImpl against a CarApi proxy that answers one named method and records the
 * arguments of each call to it. Each result is collected through single(), which runs the main
 * looper until the stream ends. The Joda default zone is fixed before each test. The month test
 * checks the request's bounds and how a drive maps to a Ride; the list test checks how a car item
 * maps to a Car.
 */
package com.melrorio.garbevio.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melrorio.garbevio.data.model.car.Car;
import com.melrorio.garbevio.j.g.ride.Ride;

import app.car.CarApi;

import cz.garbevio.communication.model.rest.XMRestCarItem;
import cz.garbevio.communication.model.rest.XMRestDriveItem;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class CarRepositoryImplTest {

    /** Arguments of the CarApi calls the repository made. */
    private final List<Object[]> calls = new ArrayList<>();

    @Before
    public void utc() {
        // The expected month bounds below are built in the default zone, so fixing it keeps them
        // the same on any machine.
        DateTimeZone.setDefault(DateTimeZone.UTC);
    }

    /** A CarApi that answers the one named call with the given value and fails on any other. */
    private CarApi api(String method, Object answer) {
        return (CarApi) Proxy.newProxyInstance(CarApi.class.getClassLoader(), new Class<?>[]{CarApi.class},
                (proxy, m, args) -> {
                    // Any other method, including equals, hashCode or toString on the proxy,
                    // throws, so an unexpected call fails the test.
                    if (!m.getName().equals(method)) {
                        throw new UnsupportedOperationException(m.getName());
                    }
                    // Only calls to the named method are recorded, in call order, so calls.get(0)
                    // is the first such call.
                    calls.add(args);
                    return answer;
                });
    }

    /** Results arrive on the main thread, so the main looper is run until the stream ends. */
    private static <T> T single(Observable<T> observable) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        // Polls at most 500 times with 10 ms sleeps, about five seconds, and stops early on
        // completion or an error. If time runs out, it falls through to the asserts below.
        for (int i = 0; i < 500 && subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        subscriber.assertNoErrors();
        // Exactly one emission is required, so a stream that emits twice or not at all fails here.
        subscriber.assertValueCount(1);
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void monthOfRidesAsksForTheWholeMonthAndMapsTheDrives() throws Exception {
        XMRestDriveItem drive = new XMRestDriveItem();
        drive.setId(41L);
        drive.setDistance(12.4f);
        drive.setDuration(900);
        drive.setStartDate(1675850400L);
        drive.setEndDate(1675851300L);
        CarRepository repository = new CarRepositoryImpl(
                api("loadDrives", Observable.just(Collections.singletonList(drive))), RuntimeEnvironment.getApplication());

        List<Ride> rides = single(repository.getDrivesForMonth(7L, 2023, 2));

        Object[] args = calls.get(0);
        assertEquals(7L, args[0]);
        // The request must span the whole month, from midnight on its first day to 23:59:59 on its
        // last, both in the default zone set above.
        assertEquals(new DateTime(2023, 2, 1, 0, 0).toDate(), args[1]);
        assertEquals(new DateTime(2023, 2, 28, 23, 59, 59).toDate(), args[2]);
        assertEquals(1, rides.size());
        Ride ride = rides.get(0);
        assertEquals(Long.valueOf(41L), ride.getId());
        assertEquals(12.4f, ride.getDistanceKm(), 0f);
        // The drive's start is given in seconds and read back as a Date in milliseconds, so
        // 1675850400 becomes 1675850400000.
        assertEquals(new Date(1675850400000L), ride.getStartDate());
        assertEquals("12", ride.getAverageSpeedLabel());
    }

    @Test
    public void carListTurnsEveryCarItemIntoACar() throws Exception {
        XMRestCarItem item = new XMRestCarItem();
        item.setId(3L);
        item.setNick("");
        item.setFullModelName("Octavia");
        item.setRegistrationId("1AB 2345");
        item.setActive(true);
        item.setFavorite(false);
        item.setGsmOnline(null);
        CarRepository repository = new CarRepositoryImpl(
                api("loadCarList", Observable.just(Arrays.asList(item))), RuntimeEnvironment.getApplication());

        List<Car> cars = single(repository.getCarList());

        assertEquals(1, cars.size());
        Car car = cars.get(0);
        assertEquals(Long.valueOf(3L), car.getId());
        // With an empty nick, the display name is expected to be the full model name.
        assertEquals("Octavia", car.getDisplayName());
        assertEquals("1AB 2345", car.getRegistrationId());
        assertTrue(car.getActive());
        // A null GSM flag must come out as false rather than null.
        assertEquals(false, car.getAvailableOnGSM());
    }
}
