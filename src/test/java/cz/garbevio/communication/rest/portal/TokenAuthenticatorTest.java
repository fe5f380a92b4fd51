package cz.garbevio.communication.rest.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.car.TestBackend;
import app.car.XMCommServiceImpl;

import cz.garbevio.communication.exception.UnauthorizedHttpException;
import cz.garbevio.communication.model.IXMPukData;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenAuthenticatorTest {

    @Test
    public void rejectedTokenIsRefreshedAndTheRequestRepeatedWithTheNewOne() throws Exception {
        XMCommServiceImpl service = TestBackend.loggedIn();
        MockWebServer server = TestBackend.SERVER;

        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"accessToken\":\"access-2\",\"refreshToken\":\"refresh-2\"}}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"demoPuk\":\"12345678\"}}"));
        IXMPukData puk = service.getPukData().toBlocking().first();

        assertEquals("12345678", puk.getDemoPuk());
        RecordedRequest rejected = server.takeRequest();
        assertEquals("/api/v1.5/auth/puk", rejected.getPath());
        assertEquals("Bearer access-1", rejected.getHeader("Authorization"));
        RecordedRequest refresh = server.takeRequest();
        assertEquals("/api/v1.5/auth/login/token", refresh.getPath());
        assertTrue(refresh.getBody().readUtf8().contains("refresh-1"));
        RecordedRequest retried = server.takeRequest();
        assertEquals("/api/v1.5/auth/puk", retried.getPath());
        assertEquals("Bearer access-2", retried.getHeader("Authorization"));
    }

    @Test
    public void secondRejectionEndsTheRetries() throws Exception {
        XMCommServiceImpl service = TestBackend.loggedIn();
        MockWebServer server = TestBackend.SERVER;

        server.enqueue(new MockResponse().setResponseCode(401));
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"accessToken\":\"access-2\",\"refreshToken\":\"refresh-2\"}}"));
        server.enqueue(new MockResponse().setResponseCode(401));
        Throwable error = service.getPukData().materialize().toBlocking().first().getThrowable();

        assertTrue(String.valueOf(error), error instanceof UnauthorizedHttpException);
        assertEquals(3, requestsTaken(server));
    }

    private static int requestsTaken(MockWebServer server) throws InterruptedException {
        int count = 0;
        while (server.takeRequest(1, TimeUnit.SECONDS) != null) {
            count++;
        }
        return count;
    }
}
