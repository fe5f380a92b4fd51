/*
 * Implements the box operations by delegating to three references fixed at construction. Every
 * call to CarCommandApi is composed with the common error transformers. Connection, lifecycle,
 * capability and info queries go straight to CarRepository with no transformer. Command gating
 * only reads and cancels the CommandTimer countdown. The class holds no mutable state of its own,
 * so each result depends only on what the delegates return.
 */
package com.melrorio.garbevio.connectivity;

import android.content.Context;

import com.melrorio.garbevio.error.ErrorHandlers;
import com.melrorio.garbevio.data.repository.CarRepository;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMCapabilityKey;

import app.bluetooth.BluetoothStatus;
import app.car.CarCommandApi;
import app.car.CommandTimer;

import rx.Observable;

/**
 * Adapts CarCommandApi and CarRepository to BoxApi. Command observables are routed through
 * ErrorHandlers.applyCommonTransformers with the stored context, so their errors are handled in
 * one common way. Each call builds its own transformer instance. The CarCommandApi method names do
 * not say what they send; each command here calls the one that sends its parameter and value
 * (for example lockDoors sends COMMAND_UNLOCK_DOOR with 0, unlockDoors with 1).
 */
public class BoxGateway implements BoxApi {

    /**
     * Sends every box command. Each command method here makes exactly one call on it.
     */
    private final CarCommandApi boxApi;
    /**
     * Only read and cancelled here. Nothing in this class starts the countdown.
     */
    private final CommandTimer timer;
    /**
     * Passed to every applyCommonTransformers call and held for the gateway's lifetime.
     */
    private final Context context;
    /**
     * Source of errors, connection state, capabilities and box info. It also carries out
     * disconnect, reconnect, close and release.
     */
    private final CarRepository connection;

    public BoxGateway(Context context, CarRepository connection, CarCommandApi boxApi, CommandTimer timer) {
        this.boxApi = boxApi;
        this.timer = timer;
        this.context = context;
        this.connection = connection;
    }

    /**
     * This is the repository's own error stream. A command's failure travels in that command's
     * observable instead.
     */
    @Override
    public Observable<Throwable> observeErrors() {
        return connection.getErrors();
    }

    /**
     * Calls CarCommandApi.lockDoors. To change what stopEngine sends, change the CarCommandApi
     * call here and keep the BoxApi name, because the two names need not agree.
     */
    @Override
    public Observable<Void> stopEngine() {
        return boxApi.lockDoors().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * The capability answer is the repository's observable as is, not routed through the common
     * transformers.
     */
    @Override
    public Observable<Boolean> hasCapability(XMCapabilityKey key) {
        return connection.hasCapability(key);
    }

    @Override
    public void release() {
        connection.release();
    }

    /**
     * The mode switches are the only commands that pass an argument: an XMBoxMode constant given
     * to one shared setBoxMode call. enterImmobilizedMode and enterNormalMode differ only in that
     * constant.
     */
    @Override
    public Observable<Void> enterServiceMode() {
        return boxApi.setBoxMode(XMBoxMode.SERVICE_MODE).compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> enterImmobilizedMode() {
        return boxApi.setBoxMode(XMBoxMode.IMMOBILIZED).compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> enterNormalMode() {
        return boxApi.setBoxMode(XMBoxMode.NORMAL).compose(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * A synchronous snapshot from the repository. observeConnection and observeConnectionState
     * give the streaming form.
     */
    @Override
    public boolean isConnected() {
        return connection.isConnected();
    }

    @Override
    public Observable<Void> requestRideNotAllowedAlarmOff() {
        return boxApi.unlockDoors().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> lockDoors() {
        return boxApi.openTrunk().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> openLeftRearDoor() {
        return boxApi.flashLights().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> closeTrunk() {
        return boxApi.honkHorn().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Runs CarRepository.disconnectBluetooth. No separate buffer handling exists in this class,
     * and the command timer is left untouched.
     */
    @Override
    public void clearBuffers() {
        connection.disconnectBluetooth();
    }

    @Override
    public Observable<Void> stopHeating() {
        return boxApi.startEngine().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestRideNotAllowedAlarmOn() {
        return boxApi.stopEngine().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestTowAlarmOn() {
        return boxApi.openWindows().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestRideNoDriverAlarmOff() {
        return boxApi.closeWindows().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> openTrunk() {
        return boxApi.activateAlarm().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> openWindows() {
        return boxApi.deactivateAlarm().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> enableSecureByApp() {
        return boxApi.reloadState().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestRideNoDriverAlarmOn() {
        return boxApi.stopClimate().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestTowAlarmOff() {
        return boxApi.lockSteering().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> finishRide() {
        return boxApi.unlockSteering().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> enableAutolock() {
        return boxApi.openCharger().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> disableSiren() {
        return boxApi.closeCharger().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> disableAutolock() {
        return boxApi.enableValet().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> disableKeyless() {
        return boxApi.disableValet().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> raiseChassis() {
        return boxApi.resetTrip().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> sendDisconnectCommand() {
        // Goes through CarCommandApi with the common transformers, unlike disconnect below, which
        // the repository handles alone.
        return boxApi.disconnect().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> closeWindows() {
        return boxApi.refreshCarInfo().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> lockDoorsSafe() {
        return boxApi.checkUpdates().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestIntrusionAlarmOn() {
        return boxApi.resetCounters().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> unlockDoors() {
        return boxApi.flushQueue().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Returned straight from the repository's getDatabase. No connection check happens here.
     */
    @Override
    public BluetoothStatus getBoxInfo() {
        return connection.getDatabase();
    }

    @Override
    public Observable<Void> requestDoorAccessAlarmOn() {
        return boxApi.syncClock().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestDoorAccessAlarmOff() {
        return boxApi.requestStatus().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> enableKeyless() {
        return boxApi.pairDevice().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Boolean> observeConnection() {
        return connection.checkConnection();
    }

    @Override
    public Observable<Void> disableSecureByApp() {
        return boxApi.unpairDevice().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> honkHorn() {
        return boxApi.calibrate().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Ready means only that the repository reports itself initialized. isConnected is not
     * consulted.
     */
    @Override
    public boolean isReady() {
        return connection.isInitialized();
    }

    /**
     * Passes the timer's countdown stream through unchanged, so its values and their timing are
     * whatever observeCountdown emits.
     */
    @Override
    public Observable<Boolean> observeCommandsEnabled() {
        return timer.observeCountdown();
    }

    /**
     * Cancelling the countdown makes canSendCommands true right away, because that method only
     * reads isCountdownActive.
     */
    @Override
    public void refreshCommands() {
        timer.cancelCountdown();
    }

    @Override
    public UartService.ConnectionState getConnectionState() {
        return connection.getConnectionState();
    }

    /**
     * The ride state is the repository's pending count, returned with no mapping.
     */
    @Override
    public int getRideState() {
        return connection.getPendingCount();
    }

    @Override
    public Observable<Void> enableSiren() {
        return boxApi.wakeUp().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<UartService.ConnectionState> observeConnectionState() {
        return connection.observeConnectionState();
    }

    /**
     * Reconnecting is the repository's resetCar. No command is sent and the timer is untouched.
     */
    @Override
    public void reconnect() {
        connection.resetCar();
    }

    /**
     * Returns the repository observable directly, without the common transformers, so its errors
     * reach the subscriber without this class handling them.
     */
    @Override
    public Observable<Void> disconnect() {
        return connection.deleteAccount();
    }

    @Override
    public Observable<Void> requestIntrusionAlarmOff() {
        return boxApi.sleepMode().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * The negation of the countdown flag: while a countdown is active, commands are blocked.
     */
    @Override
    public boolean canSendCommands() {
        return !timer.isCountdownActive();
    }

    @Override
    public Observable<Void> turnOnGuideLights() {
        return boxApi.startCharging().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> triggerWarningLights() {
        return boxApi.stopCharging().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> unlockTrunk() {
        return boxApi.enableGuest().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> openRightRearDoor() {
        return boxApi.disableGuest().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> startHeating() {
        return boxApi.resetPin().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Runs disconnectCar on the repository. release and clearBuffers call other repository
     * methods, so the three are not interchangeable.
     */
    @Override
    public void close() {
        connection.disconnectCar();
    }

    @Override
    public Observable<Void> allowStart() {
        return boxApi.reboot().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> startEngine() {
        return boxApi.shutdown().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> lowerChassis() {
        return boxApi.clearErrors().compose(ErrorHandlers.applyCommonTransformers(context));
    }

}
