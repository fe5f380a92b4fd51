/*
 * Checks that the box keeps sending heartbeats while connected. On each connect it subscribes to
 * the value stream and passes HEART_BEAT values to service.saveBtTimestamp. If 8 seconds pass
 * without one, it disconnects the car, but only when the first value after subscribing was a
 * heartbeat. firstReceived and heartBeatSupported are shared between the stream callbacks and are
 * reset on every new subscription.
 */
package cz.garbevio.communication.bluetooth;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.enums.XMParameters;

import app.car.XMCommServiceImpl;

import timber.log.Timber;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class HeartBeatManager {

    private XMCommServiceImpl service;
    private Subscription heartBeatSubscription;

    private boolean firstReceived;
    private boolean heartBeatSupported = true;

    public HeartBeatManager(XMCommServiceImpl service) {
        this.service = service;
    }

    /**
     * The subscription is not stored, and retry resubscribes forever, so each call adds another
     * permanent listener.
     */
    public void start() {
        service.getConnectionState()
                .doOnError(e -> Timber.e(e, "HeartBeatManager - error in connection state observable."))
                .retry()
                .subscribe(this::onConnectionState, e -> Timber.e(e, "HeartBeatManager"));
    }

    /**
     * Returns the value unchanged while updating the heartbeat-support flag as a side effect.
     */
    public CommandValue filterHeartBeat(CommandValue commandValue) {
        recordHeartBeat(commandValue);
        return commandValue;
    }

    /**
     * Remembers whether the first value received after subscribing is a heartbeat.
     */
    private CommandValue recordHeartBeat(CommandValue cv) {
        if (!firstReceived) {
            // If the first value after subscribing is any other parameter, heartbeatSupported
            // stays false for that whole subscription, even if heartbeats arrive later.
            heartBeatSupported = cv.getCommand() == XMParameters.HEART_BEAT;
        }
        firstReceived = true;
        return cv;
    }

    private void onConnectionState(UartService.ConnectionState connectionState) {
        switch (connectionState) {
            case STATE_CONNECTED:
                // Prevents a second subscription when CONNECTED is reported again while one is
                // still active.
                if (heartBeatSubscription == null || heartBeatSubscription.isUnsubscribed()) {
                    // timeout comes after filter and retry. It therefore measures the gap between
                    // heartbeats, and the TimeoutException skips retry and ends the stream in
                    // onHeartBeatError.
                    heartBeatSubscription = service.getBluetooth().observeValues()
                            .map(this::recordHeartBeat)
                            .filter(commandValue -> commandValue.getCommand() == XMParameters.HEART_BEAT)
                            .map(CommandValue::getValue)
                            .doOnSubscribe(this::onSubscribe)
                            .doOnUnsubscribe(() -> Timber.d("HeartBeatManager - Unsubscribing from HeartBeat."))
                            .doOnError(e -> Timber.e(e, "HeartBeatManager - error in heartBeat subscription."))
                            .retry()
                            .timeout(8, TimeUnit.SECONDS)
                            .subscribe(this::pushHeartBeat, this::onHeartBeatError);
                }
                break;
            // Falls through to the empty default.
            case STATE_DISCONNECTED:
                if (heartBeatSubscription != null && !heartBeatSubscription.isUnsubscribed()) {
                    heartBeatSubscription.unsubscribe();
                    heartBeatSubscription = null;
                }
            default:
        }
    }

    /**
     * The failed subscription is left as unsubscribed, so the next CONNECTED state creates a new
     * one.
     */
    private void onHeartBeatError(Throwable throwable) {
        handleMissingHeartBeat();
    }

    private void onSubscribe() {
        Timber.d("HeartBeatManager - Subscribing to HeartBeat.");
        firstReceived = false;
    }

    private void pushHeartBeat(Long heartBeat) {
        service.saveBtTimestamp(heartBeat);
    }

    private void handleMissingHeartBeat() {
        if (heartBeatSupported) {
            Timber.d("HeartBeatManager - box heartbeat is missing -> disconnecting car.");
            service.disconnectCarBt();
        } else {
            Timber.d("HeartBeatManager - no heartbeat received -> heartbeat is not supported.");
        }
    }
}
