/*
 * Builds feature-level objects and returns a new instance on every call. All of them except
 * createFingerprintAuth, which needs only a Context, take the shared CarRepository.
 * createSignalSource returns a CarSelectionRepository that createSignalProcessor and
 * createVehicleStatus both take as input. Callers that want those two to share selection state
 * must pass them the same CarSelectionRepository.
 */
package com.melrorio.garbevio.injection;

import android.content.Context;

import com.melrorio.garbevio.auth.fingerprint.FingerprintAuthenticator;
import com.melrorio.garbevio.auth.fingerprint.FingerprintAuthenticatorImpl;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.connectivity.PukAuthorizer;
import com.melrorio.garbevio.data.repository.CarRepository;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.repository.AccountRepositoryImpl;
import com.melrorio.garbevio.realtime.RideService;
import com.melrorio.garbevio.realtime.RideServiceAdapter;
import com.melrorio.garbevio.settings.SettingsStore;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarInfoRepository;
import com.melrorio.garbevio.ui.CarInfoSource;
import com.melrorio.garbevio.ui.CarSelectionRepository;
import com.melrorio.garbevio.ui.CarSelectionRepositoryImpl;

public class FeatureModule {

    /**
     * Combines the repository with a CarSelectionRepository into a CarInfoRepository;
     * SignalProcessorFactory calls this method.
     */
    public CarInfoSource createSignalProcessor(CarRepository sessionController,
                                               CarSelectionRepository signalSource) {
        return new CarInfoRepository(sessionController, signalSource);
    }

    /**
     * Pairs the repository with DeviceSettings, named logger here, to make a PukAuthorizer;
     * EventBusFactory calls this method.
     */
    public PukAuthorization createRouteSource(CarRepository sessionController,
                                              DeviceSettings logger) {
        return new PukAuthorizer(sessionController, logger);
    }

    public FingerprintAuthenticator createFingerprintAuth(Context context) {
        return new FingerprintAuthenticatorImpl(context);
    }

    public CarSelectionRepository createSignalSource(CarRepository session) {
        return new CarSelectionRepositoryImpl(session);
    }

    /**
     * Builds a RideServiceAdapter from the same two inputs as createSignalProcessor, the
     * repository and a CarSelectionRepository.
     */
    public RideService createVehicleStatus(CarRepository sessionController,
                                           CarSelectionRepository signalSource) {
        return new RideServiceAdapter(sessionController, signalSource);
    }

    public AccountRepository createGpsSource(CarRepository session) {
        return new AccountRepositoryImpl(session);
    }

    public UserSettings createSettingsStore(CarRepository session) {
        return new SettingsStore(session);
    }
}
