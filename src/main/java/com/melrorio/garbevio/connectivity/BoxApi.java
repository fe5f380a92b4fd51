package com.melrorio.garbevio.connectivity;

import cz.garbevio.communication.bluetooth.uart.UartService;
import cz.garbevio.communication.model.enums.XMCapabilityKey;

import app.bluetooth.BluetoothStatus;

import rx.Observable;

/**
 * Operations on the connected box. Command methods return Observable<Void>, which signals
 * completion or an error, not data. The remaining methods expose connection, command countdown
 * and error state.
 */
public interface BoxApi {

    void close();

    void clearBuffers();

    void release();

    void reconnect();

    UartService.ConnectionState getConnectionState();

    /**
     * False while a sent command's countdown runs.
     */
    boolean canSendCommands();

    boolean isConnected();

    /**
     * Current ride state.
     */
    int getRideState();

    boolean isReady();

    /**
     * Ends the command countdown, so commands can be sent again.
     */
    void refreshCommands();

    BluetoothStatus getBoxInfo();

    /**
     * Box commands. Each name says what is sent; BoxGateway maps it to the CarCommandApi method
     * that sends that parameter and value.
     */
    Observable<Void> startEngine();

    Observable<Void> stopEngine();

    Observable<Void> startHeating();

    Observable<Void> stopHeating();

    Observable<Void> unlockDoors();

    Observable<Void> lockDoors();

    /**
     * Double lock.
     */
    Observable<Void> lockDoorsSafe();

    Observable<Void> unlockTrunk();

    Observable<Void> openTrunk();

    Observable<Void> closeTrunk();

    Observable<Void> openLeftRearDoor();

    Observable<Void> openRightRearDoor();

    Observable<Void> openWindows();

    Observable<Void> closeWindows();

    Observable<Void> turnOnGuideLights();

    Observable<Void> honkHorn();

    Observable<Void> triggerWarningLights();

    Observable<Void> raiseChassis();

    Observable<Void> lowerChassis();

    Observable<Void> allowStart();

    Observable<Void> finishRide();

    Observable<Void> sendDisconnectCommand();

    Observable<Boolean> hasCapability(XMCapabilityKey key);

    Observable<Void> enterServiceMode();

    Observable<Void> enterImmobilizedMode();

    Observable<Void> enterNormalMode();

    Observable<Void> enableSecureByApp();

    Observable<Void> disableSecureByApp();

    Observable<Void> enableKeyless();

    Observable<Void> disableKeyless();

    Observable<Void> enableSiren();

    Observable<Void> disableSiren();

    Observable<Void> enableAutolock();

    Observable<Void> disableAutolock();

    Observable<Void> requestDoorAccessAlarmOn();

    Observable<Void> requestDoorAccessAlarmOff();

    Observable<Void> requestIntrusionAlarmOn();

    Observable<Void> requestIntrusionAlarmOff();

    Observable<Void> requestRideNotAllowedAlarmOn();

    Observable<Void> requestRideNotAllowedAlarmOff();

    Observable<Void> requestRideNoDriverAlarmOn();

    Observable<Void> requestRideNoDriverAlarmOff();

    Observable<Void> requestTowAlarmOn();

    Observable<Void> requestTowAlarmOff();

    /**
     * Stream of connection-state changes; getConnectionState gives the current value.
     */
    Observable<UartService.ConnectionState> observeConnectionState();

    /**
     * Manual disconnect: autoconnect off, the box told to disconnect, then the link dropped.
     */
    Observable<Void> disconnect();

    /**
     * Emits canSendCommands whenever it changes.
     */
    Observable<Boolean> observeCommandsEnabled();

    Observable<Boolean> observeConnection();

    /**
     * Errors reported by the connection.
     */
    Observable<Throwable> observeErrors();

}
