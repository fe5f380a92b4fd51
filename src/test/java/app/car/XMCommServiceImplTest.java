/*
 * Checks two calls of the logged-in client against the shared mock server from TestBackend.
 * Reservations are parsed from a JSON array into IXMReservation models and requested with the
 * bearer token from the login. Car properties pushed without a data time must be taken into the
 * cache without throwing.
 */
package app.car;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import cz.garbevio.communication.model.IXMReservation;
import cz.garbevio.communication.model.rest.XMRestCarPropertyItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMCommServiceImplTest {

    @Test
    public void reservationsFromTheServerArriveAsModels() throws Exception {
        XMCommServiceImpl service = TestBackend.loggedIn();
        // The queued body holds one reservation, whose timeTo is 3600 after its timeFrom; the next
        // request to the server receives it.
        TestBackend.SERVER.enqueue(new MockResponse().setBody("[{\"idReservation\":11,\"idCar\":5,"
                + "\"carRegistrationNumber\":\"1AB 2345\",\"carName\":\"Octavia\",\"timeFrom\":1700000000,\"timeTo\":1700003600}]"));

        List<? extends IXMReservation> reservations = service.getReservations().toBlocking().first();

        RecordedRequest request = TestBackend.SERVER.takeRequest();
        assertEquals("GET /api/v1.5/reservations HTTP/1.1", request.getRequestLine());
        // access-1 is the token handed out by the login response that TestBackend.loggedIn queues.
        assertEquals("Bearer access-1", request.getHeader("Authorization"));
        assertEquals(1, reservations.size());
        IXMReservation reservation = reservations.get(0);
        assertEquals(Long.valueOf(11), reservation.getReservationId());
        assertEquals(Long.valueOf(5), reservation.getCarId());
        assertEquals("1AB 2345", reservation.getCarRegistrationNumber());
        assertEquals(Long.valueOf(1700003600), reservation.getTimeTo());
    }

    @Test
    public void pushedPropertiesWithoutADataTimeAreTakenIn() throws Exception {
        XMCommServiceImpl service = TestBackend.loggedIn();
        XMRestCarPropertyItem driver = new Gson().fromJson("{\"key\":\"ParamDriverName\",\"value\":\"Jan\"}",
                XMRestCarPropertyItem.class);

        // The test passes if this call returns without throwing for a property that has only a key
        // and a value.
        service.cacheCarProperties(5L, new ArrayList<>(Collections.singletonList(driver)), null, null);
    }
}
