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

        TestBackend.SERVER.enqueue(new MockResponse().setResponseCode(403));
        assertTrue(errorOf(service.updateReservation(7L, 1)) instanceof OperationNotSupportedInDemoVersionException);

        TestBackend.SERVER.enqueue(new MockResponse().setResponseCode(426));
        assertTrue(errorOf(service.getReservations()) instanceof UnsupportedAppVersionException);

        TestBackend.SERVER.enqueue(new MockResponse().setResponseCode(401));
        assertTrue(errorOf(service.renameCar("driver@example.com", "wrong")) instanceof InvalidCredentialsException);
        TestBackend.SERVER.takeRequest();
        TestBackend.SERVER.takeRequest();
        TestBackend.SERVER.takeRequest();
    }

    @Test
    public void otherErrorsKeepTheServerResponse() throws Exception {
        XMCommServiceImpl service = TestBackend.loggedIn();

        TestBackend.SERVER.enqueue(new MockResponse().setResponseCode(409)
                .setBody("{\"code\":10122,\"message\":\"Already registered\",\"idText\":\"guid-1\"}"));
        Throwable error = errorOf(service.getReservations());

        assertTrue(String.valueOf(error), error instanceof ConnectionException);
        assertEquals("guid-1", ((ConnectionException) error).getResponse().getIdText());
        TestBackend.SERVER.takeRequest();
    }

    private static Throwable errorOf(Observable<?> call) {
        return call.materialize().toBlocking().last().getThrowable();
    }
}
