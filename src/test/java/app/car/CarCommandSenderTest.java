/*
 * Checks how car commands are routed when no Bluetooth link exists, against the shared mock REST
 * server from TestBackend. A Bluetooth-only command must fail locally without sending any request,
 * while an ordinary command must become a single POST to the command endpoint. RecordingHost is
 * installed as the service's host, so each result reported back is captured in results, and the
 * final assertion checks their order.
 */
package app.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import cz.garbevio.communication.exception.DisconnectedBluetoothOnlyCommandException;
import cz.garbevio.communication.model.enums.XMParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarCommandSenderTest {

    /**
     * Filled by RecordingHost.reportResult in call order; as an instance field it starts empty for
     * each test.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void withoutBluetoothCommandsGoToTheServerAndBluetoothOnlyOnesFail() throws Exception {
        XMCommServiceImpl service = TestBackend.loggedIn();
        service.setAppInfo(new RecordingHost());

        // materialize turns the error into a notification, so its throwable can be read instead of
        // being thrown by the blocking call.
        Throwable error = service.getCarCommands().disconnect().materialize().toBlocking().last().getThrowable();
        assertTrue(String.valueOf(error), error instanceof DisconnectedBluetoothOnlyCommandException);
        // Getting null after waiting 100 ms shows that the failed command sent nothing to the
        // server.
        assertEquals(null, TestBackend.SERVER.takeRequest(100, TimeUnit.MILLISECONDS));

        // An empty response with the default status 200 answers the command request below.
        TestBackend.SERVER.enqueue(new MockResponse());
        service.getCarCommands().reloadState().toBlocking().subscribe();

        RecordedRequest request = TestBackend.SERVER.takeRequest();
        assertEquals("POST /api/v1.5/command HTTP/1.1", request.getRequestLine());
        String body = request.getBody().readUtf8();
        // The command type is sent as its Bluetooth constant in quotes, and the value as the
        // number 1.
        assertTrue(body, body.contains("\"idCommandType\":\"" + XMParameters.COMMAND_SECURE_BY_APP.getBtConst() + "\""));
        assertTrue(body, body.contains("\"value\":1"));
        // The disconnect's failure is reported before the server command's success, matching the
        // order the two were issued.
        assertEquals("COMMAND_DISCONNECT_BLUETOOTH failed, COMMAND_SECURE_BY_APP succeeded", String.join(", ", results));
    }

    private class RecordingHost implements ServiceHost {
        @Override
        public void reportResult(XMParameters parameter, long value, boolean bluetooth, boolean success, Throwable error) {
            results.add(parameter + (success ? " succeeded" : " failed"));
        }

        @Override
        public Notification buildNotification(boolean active, boolean canContinue, String action) {
            // Returns null; this test reads only the reported results.
            return null;
        }

        @Override
        public ConnectionListener getListener() {
            return null;
        }

        @Override
        public int getNotificationId() {
            return 0;
        }

        @Override
        public String getAppVersion() {
            return "1.0";
        }

        @Override
        public boolean isHuaweiDevice() {
            return false;
        }

        @Override
        public boolean isForeground() {
            return false;
        }
    }
}
