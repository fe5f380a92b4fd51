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
 * one common way. Each call builds its own transformer instance.
 */
public class BoxGateway implements BoxApi {

    private final CarCommandApi boxApi;
    private final CommandTimer timer;
    /**
     * Used only to build the common error transformers.
     */
    private final Context context;
    private final CarRepository connection;

    public BoxGateway(Context context, CarRepository connection, CarCommandApi boxApi, CommandTimer timer) {
        this.boxApi = boxApi;
        this.timer = timer;
        this.context = context;
        this.connection = connection;
    }

    /**
     * Taken straight from the repository without the common transformers, so callers see errors as
     * reported.
     */
    @Override
    public Observable<Throwable> observeErrors() {
        return connection.getErrors();
    }

    @Override
    public Observable<Void> resetBox() {
        return boxApi.lockDoors().o(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Passed through unchanged. The answer comes from the repository, not from a box command.
     */
    @Override
    public Observable<Boolean> hasCapability(XMCapabilityKey key) {
        return connection.hasCapability(key);
    }

    /**
     * Delegates to the repository.
     */
    @Override
    public void release() {
        connection.release();
    }

    /**
     * All three mode changes go through setBoxMode. Only the XMBoxMode value differs, and each
     * gets the same error transformers.
     */
    @Override
    public Observable<Void> enterServiceMode() {
        return boxApi.setBoxMode(XMBoxMode.SERVICE_MODE).o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> enterImmobilizedMode() {
        return boxApi.setBoxMode(XMBoxMode.IMMOBILIZED).o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> enterNormalMode() {
        return boxApi.setBoxMode(XMBoxMode.NORMAL).o(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Reads the repository's connection flag synchronously; no command is sent.
     */
    @Override
    public boolean isConnected() {
        return connection.isConnected();
    }

    @Override
    public Observable<Void> startFirmwareUpdate() {
        return boxApi.unlockDoors().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestVersion() {
        return boxApi.openTrunk().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSerialNumber() {
        return boxApi.flashLights().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestBatteryLevel() {
        return boxApi.honkHorn().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public void clearBuffers() {
        connection.disconnectBluetooth();
    }

    @Override
    public Observable<Void> requestLock() {
        return boxApi.startEngine().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestUnlock() {
        return boxApi.stopEngine().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestAlarmOff() {
        return boxApi.openWindows().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestAlarmOn() {
        return boxApi.closeWindows().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestHorn() {
        return boxApi.activateAlarm().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestLights() {
        return boxApi.deactivateAlarm().o(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Same pattern as the other commands: the command observable is wrapped with the common error
     * transformers.
     */
    @Override
    public Observable<Void> requestHeating() {
        return boxApi.requestHeating().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestTrunk() {
        return boxApi.stopClimate().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestEngineStart() {
        return boxApi.lockSteering().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestEngineStop() {
        return boxApi.unlockSteering().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestMileage() {
        return boxApi.openCharger().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestFuel() {
        return boxApi.closeCharger().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestDiagnostics() {
        return boxApi.enableValet().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestErrorCodes() {
        return boxApi.disableValet().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> clearErrorCodes() {
        return boxApi.resetTrip().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestTemperature() {
        return boxApi.reloadState().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSpeed() {
        return boxApi.refreshCarInfo().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestLocation() {
        return boxApi.checkUpdates().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestOdometer() {
        return boxApi.resetCounters().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestKeyState() {
        return boxApi.flushQueue().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public BluetoothStatus getBoxInfo() {
        return connection.getDatabase();
    }

    @Override
    public Observable<Void> requestImmobilizer() {
        return boxApi.syncClock().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSeatHeating() {
        return boxApi.pairDevice().o(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Repository observable returned as-is.
     */
    @Override
    public Observable<Boolean> observeConnection() {
        return connection.checkConnection();
    }

    @Override
    public Observable<Void> requestWindows() {
        return boxApi.unpairDevice().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSunroof() {
        return boxApi.calibrate().o(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Reflects repository initialization, not a box command.
     */
    @Override
    public boolean isReady() {
        return connection.isInitialized();
    }

    @Override
    public Observable<Boolean> observeBonding() {
        return timer.observeCountdown();
    }

    @Override
    public void forgetBond() {
        timer.cancelCountdown();
    }

    @Override
    public UartService.ConnectionState getConnectionState() {
        return connection.getConnectionState();
    }

    @Override
    public int getRssi() {
        return connection.getPendingCount();
    }

    @Override
    public Observable<Void> requestPairingCode() {
        return boxApi.wakeUp().o(ErrorHandlers.applyCommonTransformers(context));
    }

    /**
     * Passed through from the repository without transformers.
     */
    @Override
    public Observable<UartService.ConnectionState> observeConnectionState() {
        return connection.observeConnectionState();
    }

    @Override
    public void reconnect() {
        connection.resetCar();
    }

    @Override
    public Observable<Void> requestFirmwareVersion() {
        return connection.deleteAccount();
    }

    @Override
    public Observable<Void> requestCalibration() {
        return boxApi.sleepMode().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public boolean isCalibrated() {
        return timer.isCountdownActive();
    }

    @Override
    public Observable<Void> requestReset() {
        return boxApi.startCharging().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSync() {
        return boxApi.stopCharging().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestPowerOff() {
        return boxApi.enableGuest().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestPowerOn() {
        return boxApi.disableGuest().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSleep() {
        return boxApi.resetPin().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public void close() {
        connection.disconnectCar();
    }

    @Override
    public Observable<Void> requestWakeUp() {
        return boxApi.reboot().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestBeep() {
        return boxApi.shutdown().o(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestFlash() {
        return boxApi.clearErrors().o(ErrorHandlers.applyCommonTransformers(context));
    }

}
