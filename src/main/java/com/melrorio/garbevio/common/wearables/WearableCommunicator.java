package com.melrorio.garbevio.common.wearables;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.d_2;
import com.google.android.gms.wearable.i_2;
import com.google.android.gms.wearable.j_2;
import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.l;
import com.google.android.gms.wearable.m;
import com.google.gson.e_2;
import com.google.gson.f_2;
import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.common.receivers.RemoteCommandReceiver;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.remote.RemoteBridge;
import com.melrorio.garbevio.data.repository.CarRepository;

import java.util.List;

public class WearableCommunicator implements d_2.b_2,
        i_2.a_2 {
    private final Context context;

    RemoteBridge carStateManager;
    LocalizedStrings resourceProvider;
    CarRepository pinController;

    private d_2 apiClient;
    private e_2 gson;
    private boolean connected;

    public WearableCommunicator(Context context) {
        this.context = context;
        gson = new f_2().b();
        connect(context);
    }

    private void connect(Context context) {
        // Injection runs on every call, before the client is first built.
        GarbevioApp.get(context).getAppComponent().inject(this);

        // The client is built only once. d() is called only while k() and l() both return false.
        if (apiClient == null) {
            d_2.a_2 builder = new d_2.a_2(context);
            builder.a(m.e);
            builder.b(this);
            apiClient = builder.c();
        }

        if (!apiClient.k() && !apiClient.l()) {
            apiClient.d();
        }
    }

    private void sendToNodes(String path, String message, l.a_2 nodes2) {
        List<k> nodes = nodes2.x();
        // An empty node list sends nothing.
        j.a.a_2.a("AndroidWearCommunicator is sending data to " + nodes.size() + " nodes");

        for (k node : nodes) {
            // A null message sends a null payload. Results are only logged.
            m.a.a(apiClient, node.getId(), path, message == null ? null : message.getBytes()).e(result -> {
                j.a.a_2.a("AndroidWearCommunicator message result: " + result);
            });
        }
    }

    /**
     * The intent is explicit to RemoteCommandReceiver; extras are optional.
     */
    private void broadcastCommand(Context context, String command, Bundle extras) {
        Intent intent = new Intent(context, RemoteCommandReceiver.class);
        intent.setAction(command);

        if (extras != null) {
            intent.putExtras(extras);
        }

        context.sendBroadcast(intent);
    }

    private void sendMessage(String path, String message) {
        // Sends only after the node list arrives.
        m.b.a(apiClient).e(nodes -> {
            sendToNodes(path, message, nodes);
        });
    }

    @Override
    public void a(j_2 messageEvent) {
        j.a.a_2.a("AndroidWearCommunicator message received: " + messageEvent);

        // A null event is logged and then ignored.
        if (messageEvent == null) {
            return;
        }

        j.a.a_2.a("AndroidWearCommunicator message path: " + messageEvent.I());
        // The PIN payload is not written to the log.
        if (!"/pin".equals(messageEvent.I())) {
            j.a.a_2.a("AndroidWearCommunicator message data: " + new String(messageEvent.k()));
        }

        // Paths not listed here are ignored.
        switch (messageEvent.I()) {
            case "/update":
                pushCarState();
                break;

            case "/pin":
                // Decoded with the platform default charset, which matches getBytes in
                // sendToNodes.
                String pin = new String(messageEvent.k());

                pinController.verifyPin(pin).Q0(new rx.i_2<Void>() {
                    @Override
                    public void onCompleted() {
                        // onPinVerified runs before the watch is told pin_ok.
                        pinController.onPinVerified();
                        sendMessage("/result", "pin_ok");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure result is sent before the toast text.
                        sendMessage("/result", "pin_nok");
                        sendMessage("/toast", resourceProvider.getWrongPinMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {}
                });
                break;

            case "/command":
                String command = new String(messageEvent.k());
                switch (command) {
                    case "lock":
                        // Lock carries no extras; only unlock is marked as coming from Wear OS.
                        broadcastCommand(context, "com.melrorio.garbevio.action.ACTION_LOCK_CAR", null);
                        break;

                    case "unlock":
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("FROM_WEAR_OS", true);
                        broadcastCommand(context, "com.melrorio.garbevio.action.ACTION_UNLOCK_CAR", bundle);
                        break;

                    default:
                        j.a.a_2.c("AndroidWearCommunicator got unknown command: " + command);
                }
                break;
        }
    }

    @Override
    public void c(Bundle bundle) {
        j.a.a_2.a("AndroidWearCommunicator Google API Client connected: " + bundle);
        connected = true;
        m.a.c(apiClient, this);
        // The "android_wear" key must match the one in onConnectionSuspended.
        carStateManager.registerRemote("android_wear");
    }

    public void pushCarState() {
        // Ensures a client exists. No data is sent until c() has set connected.
        connect(context);

        if (!connected) {
            j.a.a_2.a("AndroidWearCommunicator client not connected, not updating nodes");
            return;
        }

        sendMessage("/data", gson.s(carStateManager.buildRemoteCarState(), RemoteCarState.class));
    }

    @Override
    public void onConnectionSuspended(int i) {
        j.a.a_2.a("AndroidWearCommunicator Google API Client suspended: " + i);
        connected = false;
        // Mirrors c(): the listener and the remote registration are both removed.
        m.a.b(apiClient, this);
        carStateManager.unregisterRemote("android_wear");
    }
}
