/*
 * Declares the individual remote commands for a car, reached through CarApi.getCarCommands. Every
 * method returns an Observable<Void>, so callers learn only whether a command completed or failed.
 * All but three take no arguments.
 */
package app.car;

import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;

import app.device.DeviceBatteryStatus;

import rx.Observable;

public interface CarCommandApi {
    Observable<Void> lockDoors();

    Observable<Void> unlockDoors();

    Observable<Void> openTrunk();

    Observable<Void> flashLights();

    Observable<Void> honkHorn();

    Observable<Void> startEngine();

    Observable<Void> stopEngine();

    Observable<Void> openWindows();

    Observable<Void> closeWindows();

    Observable<Void> activateAlarm();

    Observable<Void> deactivateAlarm();

    Observable<Void> disconnect();

    Observable<Void> stopClimate();

    Observable<Void> lockSteering();

    Observable<Void> unlockSteering();

    Observable<Void> openCharger();

    Observable<Void> closeCharger();

    Observable<Void> enableValet();

    Observable<Void> disableValet();

    Observable<Void> resetTrip();

    Observable<Void> requestStatus();

    Observable<Void> reloadState();

    /**
     * The three commands that take arguments receive an XMBoxMode, an XMBoolean and a
     * DeviceBatteryStatus respectively.
     */
    Observable<Void> setBoxMode(XMBoxMode boxMode);

    Observable<Void> refreshCarInfo();

    Observable<Void> setFlag(XMBoolean flag);

    Observable<Void> checkUpdates();

    Observable<Void> applyProfile(DeviceBatteryStatus profile);

    Observable<Void> resetCounters();

    Observable<Void> flushQueue();

    Observable<Void> syncClock();

    Observable<Void> pairDevice();

    Observable<Void> unpairDevice();

    Observable<Void> calibrate();

    Observable<Void> wakeUp();

    Observable<Void> sleepMode();

    Observable<Void> startCharging();

    Observable<Void> stopCharging();

    Observable<Void> enableGuest();

    Observable<Void> disableGuest();

    Observable<Void> resetPin();

    Observable<Void> reboot();

    Observable<Void> shutdown();

    /**
     * clearErrors also appears on CarApi with the same Observable<Void> shape, so both interfaces
     * expose it.
     */
    Observable<Void> clearErrors();
}
