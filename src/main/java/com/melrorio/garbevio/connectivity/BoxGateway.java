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
        return boxApi.lockDoors().compose(ErrorHandlers.applyCommonTransformers(context));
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
     * Reads the repository's connection flag synchronously; no command is sent.
     */
    @Override
    public boolean isConnected() {
        return connection.isConnected();
    }

    @Override
    public Observable<Void> startFirmwareUpdate() {
        return boxApi.unlockDoors().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestVersion() {
        return boxApi.openTrunk().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSerialNumber() {
        return boxApi.flashLights().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestBatteryLevel() {
        return boxApi.honkHorn().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public void clearBuffers() {
        connection.disconnectBluetooth();
    }

    @Override
    public Observable<Void> requestLock() {
        return boxApi.startEngine().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestUnlock() {
        return boxApi.stopEngine().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestAlarmOff() {
        return boxApi.openWindows().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestAlarmOn() {
        return boxApi.closeWindows().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestHorn() {
        return boxApi.activateAlarm().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestLights() {
        return boxApi.deactivateAlarm().compose(ErrorHandlers.applyCommonTransformers(context));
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
        return boxApi.stopClimate().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestEngineStart() {
        return boxApi.lockSteering().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestEngineStop() {
        return boxApi.unlockSteering().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestMileage() {
        return boxApi.openCharger().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestFuel() {
        return boxApi.closeCharger().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestDiagnostics() {
        return boxApi.enableValet().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestErrorCodes() {
        return boxApi.disableValet().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> clearErrorCodes() {
        return boxApi.resetTrip().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestTemperature() {
        return boxApi.reloadState().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSpeed() {
        return boxApi.refreshCarInfo().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestLocation() {
        return boxApi.checkUpdates().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestOdometer() {
        return boxApi.resetCounters().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestKeyState() {
        return boxApi.flushQueue().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public BluetoothStatus getBoxInfo() {
        return connection.getDatabase();
    }

    @Override
    public Observable<Void> requestImmobilizer() {
        return boxApi.syncClock().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSeatHeating() {
        return boxApi.pairDevice().compose(ErrorHandlers.applyCommonTransformers(context));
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
        return boxApi.unpairDevice().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSunroof() {
        return boxApi.calibrate().compose(ErrorHandlers.applyCommonTransformers(context));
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
        return boxApi.wakeUp().compose(ErrorHandlers.applyCommonTransformers(context));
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
        return boxApi.sleepMode().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public boolean isCalibrated() {
        return timer.isCountdownActive();
    }

    @Override
    public Observable<Void> requestReset() {
        return boxApi.startCharging().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSync() {
        return boxApi.stopCharging().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestPowerOff() {
        return boxApi.enableGuest().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestPowerOn() {
        return boxApi.disableGuest().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestSleep() {
        return boxApi.resetPin().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public void close() {
        connection.disconnectCar();
    }

    @Override
    public Observable<Void> requestWakeUp() {
        return boxApi.reboot().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestBeep() {
        return boxApi.shutdown().compose(ErrorHandlers.applyCommonTransformers(context));
    }

    @Override
    public Observable<Void> requestFlash() {
        return boxApi.clearErrors().compose(ErrorHandlers.applyCommonTransformers(context));
    }

}
