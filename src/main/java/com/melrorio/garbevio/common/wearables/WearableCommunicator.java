/*
 * Links the phone app to Wear OS devices through the Google Play services Wearable API.
 * Construction injects the dependencies and starts the client. onConnected marks the link up,
 * starts listening for messages and registers an android_wear remote, and onConnectionSuspended
 * undoes all three. Incoming /update, /pin and /command messages trigger a state push, a PIN check
 * answered on /result, or a lock or unlock broadcast. Outgoing messages first fetch the connected
 * nodes and then send to each one, all asynchronously.
 */
package com.melrorio.garbevio.common.wearables;

import timber.log.Timber;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.receivers.RemoteCommandReceiver;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;

import java.util.List;

public class WearableCommunicator implements GoogleApiClient.ConnectionCallbacks,
        MessageApi.MessageListener {
    private final Context context;

    /**
     * Package-visible so the members injector can assign these three fields.
     */
    RemoteBridge carStateManager;
    LocalizedStrings resourceProvider;
    CarRepository pinController;

    private GoogleApiClient apiClient;
    private Gson gson;
    /**
     * Shared between the client callbacks and pushCarState.
     */
    private boolean connected;

    public WearableCommunicator(Context context) {
        this.context = context;
        gson = new GsonBuilder().create();
        connect(context);
    }

    private void connect(Context context) {
        // Injection runs on every call, including each pushCarState, so the three injected fields
        // are reassigned each time.
        GarbevioApp.get(context).getAppComponent().injectWearableClient(this);

        // The client is built only once. connect() is called only while it is neither connected nor connecting.
        if (apiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            builder.addApi(Wearable.API);
            builder.addConnectionCallbacks(this);
            apiClient = builder.build();
        }

        if (!apiClient.isConnected() && !apiClient.isConnecting()) {
            apiClient.connect();
        }
    }

    private void sendToNodes(String path, String message, NodeApi.GetConnectedNodesResult nodes2) {
        List<Node> nodes = nodes2.getNodes();
        Timber.d("AndroidWearCommunicator is sending data to " + nodes.size() + " nodes");

        for (Node node : nodes) {
            // A null message goes out as a null payload. The result callback only logs, so a
            // failed send is not retried.
            Wearable.MessageApi.sendMessage(apiClient, node.getId(), path, message == null ? null : message.getBytes()).setResultCallback(result -> {
                Timber.d("AndroidWearCommunicator message result: " + result);
            });
        }
    }

    private void broadcastCommand(Context context, String command, Bundle extras) {
        // An explicit intent aimed at RemoteCommandReceiver, with the command string as its
        // action.
        Intent intent = new Intent(context, RemoteCommandReceiver.class);
        intent.setAction(command);

        if (extras != null) {
            intent.putExtras(extras);
        }

        context.sendBroadcast(intent);
    }

    private void sendMessage(String path, String message) {
        // Both the node lookup and the sends are asynchronous, so this returns before anything is
        // delivered.
        Wearable.NodeApi.getConnectedNodes(apiClient).setResultCallback(nodes -> {
            sendToNodes(path, message, nodes);
        });
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Timber.d("AndroidWearCommunicator message received: " + messageEvent);

        if (messageEvent == null) {
            return;
        }

        Timber.d("AndroidWearCommunicator message path: " + messageEvent.getPath());
        // The PIN payload is not written to the log.
        if (!"/pin".equals(messageEvent.getPath())) {
            Timber.d("AndroidWearCommunicator message data: " + new String(messageEvent.getData()));
        }

        // Paths other than these three are logged above and otherwise ignored.
        switch (messageEvent.getPath()) {
            case "/update":
                pushCarState();
                break;

            case "/pin":
                // Decoded with the platform default charset, matching the getBytes call used when
                // sending.
                String pin = new String(messageEvent.getData());

                pinController.verifyPin(pin).subscribe(new rx.Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // As after a PIN typed on the phone (PukAuthorization.clearPuk): the PIN
                        // counts as freshly entered. This runs before the watch is told pin_ok.
                        pinController.connect();
                        sendMessage("/result", "pin_ok");
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendMessage("/result", "pin_nok");
                        // A failure sends two messages, and each one does its own node lookup.
                        sendMessage("/toast", resourceProvider.getPinVerifyInvalidError());
                    }

                    @Override
                    public void onNext(Void aVoid) {}
                });
                break;

            case "/command":
                String command = new String(messageEvent.getData());
                // Matching is exact and case-sensitive; any other command is only logged as an
                // error.
                switch (command) {
                    case "lock":
                        broadcastCommand(context, "com.melrorio.garbevio.action.ACTION_LOCK_CAR", null);
                        break;

                    case "unlock":
                        Bundle bundle = new Bundle();
                        // Only unlock carries this extra, which marks the request as coming from
                        // the watch.
                        bundle.putBoolean("FROM_WEAR_OS", true);
                        broadcastCommand(context, "com.melrorio.garbevio.action.ACTION_UNLOCK_CAR", bundle);
                        break;

                    default:
                        Timber.e("AndroidWearCommunicator got unknown command: " + command);
                }
                break;
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Timber.d("AndroidWearCommunicator Google API Client connected: " + bundle);
        connected = true;
        // The message listener is added only after connecting, so no watch messages arrive before
        // this point.
        Wearable.MessageApi.addListener(apiClient, this);
        carStateManager.registerRemote("android_wear");
    }

    public void pushCarState() {
        // Ensures a client exists. No data is sent until onConnected() has set connected.
        connect(context);

        if (!connected) {
            Timber.d("AndroidWearCommunicator client not connected, not updating nodes");
            return;
        }

        // Serialized with RemoteCarState as the declared type and sent on the /data path.
        sendMessage("/data", gson.toJson(carStateManager.buildRemoteCarState(), RemoteCarState.class));
    }

    @Override
    public void onConnectionSuspended(int i) {
        Timber.d("AndroidWearCommunicator Google API Client suspended: " + i);
        // With the flag cleared, pushCarState sends nothing until onConnected runs again.
        connected = false;
        // Mirrors onConnected(): the listener and the remote registration are both removed.
        Wearable.MessageApi.removeListener(apiClient, this);
        carStateManager.unregisterRemote("android_wear");
    }
}
