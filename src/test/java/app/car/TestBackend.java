package app.car;

import androidkeystore.standin.AndroidKeyStoreStandIn;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;

/**
 * One mock REST server and the service talking to it. XMCommServiceImpl and the REST clients are
 * process-wide singletons bound to the first base URL, so all tests share both.
 */
public final class TestBackend {

    public static final MockWebServer SERVER = new MockWebServer();

    private static XMCommServiceImpl service;

    private TestBackend() {
    }

    public static synchronized XMCommServiceImpl service() {
        if (service == null) {
            AndroidKeyStoreStandIn.install();
            final String baseUrl = SERVER.url("/api/v1.5/").toString();
            service = XMCommServiceImpl.initInstance(RuntimeEnvironment.getApplication(), new CarStatus() {
                @Override
                public String getBaseUrl() {
                    return baseUrl;
                }

                @Override
                public boolean isDebug() {
                    return true;
                }

                @Override
                public boolean isDemo() {
                    return false;
                }
            });
        }
        return service;
    }

    /**
     * Logs in through the service; the server hands out access token "access-1".
     */
    public static XMCommServiceImpl loggedIn() throws InterruptedException {
        XMCommServiceImpl service = service();
        SERVER.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"accessToken\":\"access-1\",\"refreshToken\":\"refresh-1\"}}"));
        service.renameCar("driver@example.com", "secret").toBlocking().subscribe();
        SERVER.takeRequest();
        return service;
    }
}
