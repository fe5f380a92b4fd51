/*
 * Checks how HTTP error statuses from the shared mock server come back from the logged-in client
 * as exceptions. errorOf queues one response with a given status, runs the call, reads its error
 * through materialize, then takes the recorded request so that the queue and the request log stay
 * in step for the next call. Statuses 403, 426 and 401 each map to their own exception, while a
 * 409 with a JSON body keeps the parsed response on a ConnectionException.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.car.TestBackend;
import app.car.XMCommServiceImpl;

import cz.garbevio.communication.exception.ConnectionException;
import cz.garbevio.communication.exception.InvalidCredentialsException;
import cz.garbevio.communication.exception.OperationNotSupportedInDemoVersionException;
import cz.garbevio.communication.exception.UnsupportedAppVersionException;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ErrorMapperTest {

    @Test
    public void errorStatusesBecomeTheRefusalsTheScreensHandle() throws Exception {
        XMCommServiceImpl service = TestBackend.loggedIn();

        // Each status is checked on a different call, so the mapping shown here depends on the
        // status, not on the endpoint.
        assertTrue(errorOf(403, service.updateReservation(7L, 1)) instanceof OperationNotSupportedInDemoVersionException);
        assertTrue(errorOf(426, service.getReservations()) instanceof UnsupportedAppVersionException);
        assertTrue(errorOf(401, service.renameCar("driver@example.com", "wrong")) instanceof InvalidCredentialsException);
    }

    @Test
    public void otherErrorsKeepTheServerResponse() throws Exception {
        XMCommServiceImpl service = TestBackend.loggedIn();
        // The idText in this body is what the assertion below reads back from the parsed response.
        TestBackend.SERVER.enqueue(new MockResponse().setResponseCode(409)
                .setBody("{\"code\":10122,\"message\":\"Already registered\",\"idText\":\"guid-1\"}"));

        Throwable error = service.getReservations().materialize().toBlocking().last().getThrowable();
        // Taking the request clears it from the server's log, so a later takeRequest sees only its
        // own call.
        TestBackend.SERVER.takeRequest();

        assertTrue(String.valueOf(error), error instanceof ConnectionException);
        assertEquals("guid-1", ((ConnectionException) error).getResponse().getIdText());
    }

    /**
     * The error of the call when the server answers it with the given status.
     */
    private static Throwable errorOf(int status, Observable<?> call) throws InterruptedException {
        TestBackend.SERVER.enqueue(new MockResponse().setResponseCode(status));
        Throwable error = call.materialize().toBlocking().last().getThrowable();
        // Taking the request after the call ties each queued status to exactly this call.
        TestBackend.SERVER.takeRequest();
        return error;
    }
}
