package com.melrorio.garbevio.connectivity;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.enums.XMCapabilityKey;

import app.bluetooth.BluetoothStatus;

import rx.Observable;

/**
 * Operations on the connected box. Command methods return Observable<Void>, which signals
 * completion or an error, not data. The remaining methods expose connection, bonding and error
 * state.
 */
public interface BoxApi {

    void close();

    void clearBuffers();

    void release();

    void reconnect();

    UartService.ConnectionState getConnectionState();

    boolean isCalibrated();

    boolean isConnected();

    int getRssi();

    boolean isReady();

    void forgetBond();

    BluetoothStatus getBoxInfo();

    Observable<Void> resetBox();

    Observable<Boolean> hasCapability(XMCapabilityKey key);

    Observable<Void> requestSeatHeating();

    Observable<Void> enterServiceMode();

    Observable<Void> enterImmobilizedMode();

    Observable<Void> enterNormalMode();

    Observable<Void> startFirmwareUpdate();

    Observable<Void> requestVersion();

    Observable<Void> requestSerialNumber();

    Observable<Void> requestBatteryLevel();

    Observable<Void> requestLock();

    Observable<Void> requestUnlock();

    Observable<Void> requestAlarmOff();

    Observable<Void> requestAlarmOn();

    Observable<Void> requestHorn();

    Observable<Void> requestLights();

    Observable<Void> requestHeating();

    Observable<Void> requestTrunk();

    Observable<Void> requestEngineStart();

    Observable<Void> requestEngineStop();

    Observable<Void> requestMileage();

    Observable<Void> requestFuel();

    Observable<Void> requestDiagnostics();

    Observable<Void> requestErrorCodes();

    Observable<Void> clearErrorCodes();

    Observable<Void> requestTemperature();

    Observable<Void> requestSpeed();

    Observable<Void> requestLocation();

    Observable<Void> requestOdometer();

    Observable<Void> requestKeyState();

    Observable<Void> requestImmobilizer();

    Observable<Void> requestWindows();

    Observable<Void> requestSunroof();

    Observable<Void> requestPairingCode();

    /**
     * Stream of connection-state changes; getConnectionState gives the current value.
     */
    Observable<UartService.ConnectionState> observeConnectionState();

    Observable<Void> requestFirmwareVersion();

    Observable<Void> requestCalibration();

    Observable<Void> requestReset();

    Observable<Void> requestSync();

    Observable<Void> requestPowerOff();

    Observable<Void> requestPowerOn();

    Observable<Void> requestSleep();

    Observable<Void> requestWakeUp();

    Observable<Void> requestBeep();

    Observable<Void> requestFlash();

    Observable<Boolean> observeBonding();

    Observable<Boolean> observeConnection();

    /**
     * Errors reported by the connection.
     */
    Observable<Throwable> observeErrors();

}
