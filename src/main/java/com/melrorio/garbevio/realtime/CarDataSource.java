/*
 * Declares one Observable per car parameter, such as alarms, doors, windows, engine state,
 * temperatures and ride state, together with calls that manage a shared set of background
 * subscriptions. retain and release move a subscriber count, subscribeAll starts the shared
 * subscriptions, and setRealtimeActive reports visibility so the implementation can tear them
 * down. The getters can be used on their own, apart from that lifecycle.
 */
package com.melrorio.garbevio.realtime;

import cz.garbevio.communication.model.entities.XMDoors;
import cz.garbevio.communication.model.entities.XMLights;
import cz.garbevio.communication.model.entities.XMWindows;
import cz.garbevio.communication.model.enums.XMBatteryStatus;
import cz.garbevio.communication.model.enums.XMBoolean;
import cz.garbevio.communication.model.enums.XMBoxMode;
import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMHeatingStatus;
import cz.garbevio.communication.model.enums.XMRideEnabled;

import rx.Observable;

/**
 * Takes care of subscribing for all real time data sources. It protects
 * the core communicator from multiple concurrent subscriptions and is
 * responsible for resubscribing when required.
 */
public interface CarDataSource {
    Observable<XMEnabled> getSirenAllowed();

    Observable<XMWindows> getWindows();

    Observable<XMBatteryStatus> getBatteryStatus();

    Observable<XMRideEnabled> getRideEnabled();

    Observable<Long> getEngineRpm();

    Observable<Double> getOutsideTemperature();

    Observable<XMHeatingStatus> getHeatingStatus();

    Observable<Double> getBatteryVoltage();

    Observable<XMEnabled> getSecureByApp();

    Observable<XMEnabled> getTowAlarm();

    Observable<Double> getOdometer();

    Observable<XMEnabled> getAutolockOnDisconnect();

    Observable<XMLights> getLights();

    Observable<Long> getDriveDistance();

    Observable<XMEnabled> getRideNoDriverAlarm();

    Observable<XMBoolean> getEngineStarted();

    Observable<XMEnabled> getDoorAccessAlarm();

    /**
     * In RealtimeDataProvider, true cancels at once regardless of the count, while false cancels
     * after one second and only if the count is zero by then.
     */
    void setRealtimeActive(boolean visible);

    Observable<String> getDriverName();

    Observable<Double> getSpeed();

    /**
     * Decrements the subscriber count
     */
    void release();

    Observable<Long> getDriveDuration();

    /**
     * Repeated calls while the subscriptions are live add none, and each call drops any pending
     * delayed teardown.
     */
    void subscribeAll();

    Observable<XMBoolean> getKeyBoolean();

    Observable<XMEnabled> getKeyless();

    /**
     * Each retain should be matched by one release, because cancellation without force needs the
     * count to be exactly zero.
     */
    void retain();

    /**
     * Ride state stream; restart drops the running ride-state subscription first. getRideState
     * calls this with false.
     */
    Observable<Integer> fetchRideState(boolean restart);

    Observable<XMEnabled> getIntrusionAlarm();

    Observable<Long> getPushStream();

    Observable<Double> getFuelVolume();

    Observable<Double> getInsideTemperature();

    Observable<XMBoxMode> getBoxMode();

    Observable<XMEnabled> getCrashAlarm();

    Observable<XMBoolean> getEngineRunning();

    Observable<XMEnabled> getRideNotAllowedAlarm();

    Observable<Integer> getRideState();

    Observable<XMDoors> getDoors();

    Observable<XMBoolean> getLocked();
}
