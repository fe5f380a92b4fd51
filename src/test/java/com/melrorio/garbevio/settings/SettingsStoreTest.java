/*
 * Checks that SettingsStore writes each user setting to a settings record held by the repository
 * and reads it back from there. A java.lang.reflect.Proxy implements CarRepository: it answers
 * reads with one shared XMDbUserSettings, routes each repository setter through the WRITES table
 * to the matching record setter, and rejects every other call. A round trip therefore passes only
 * if SettingsStore's setter and getter meet on the same record field.
 */
package com.melrorio.garbevio.settings;

import static org.junit.Assert.assertEquals;

import com.melrorio.garbevio.data.repository.CarRepository;

import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import cz.garbevio.communication.model.db.XMDbUserSettings;
import rx.Observable;

/**
 * Runs under plain JUnit, with no Robolectric runner.
 */
public class SettingsStoreTest {

    /**
     * The repository as the program joins it: each CarRepository setter reaches, through
     * CarRepositoryImpl and XMCommServiceImpl, the DatabaseService setter named here, which writes
     * the user's settings record.
     */
    private static final Map<String, String> WRITES = new HashMap<>();
    static {
        // Keys are CarRepository method names, and values are the XMDbUserSettings setters they
        // reach; there are fifteen pairs. A setting whose repository setter is missing here fails
        // with UnsupportedOperationException.
        WRITES.put("setReserveFuel", "setNearDistanceThreshold");
        WRITES.put("setTemperature", "setFarDistanceThreshold");
        WRITES.put("setNotifications", "setKnockDetectionEnabled");
        WRITES.put("setFuelLimit", "setKnockDetectionSensitivity");
        WRITES.put("setTrunk", "setForegroundServiceDisabled");
        WRITES.put("setCarLock", "setAutolockOnDistance");
        WRITES.put("setUnitsMetric", "setForcedKeyguardEnabled");
        WRITES.put("setDoorLock", "setFingerPrintAuthEnabled");
        WRITES.put("setDoorsLocked", "setRequiredPinOnAllowStart");
        WRITES.put("setEngineLock", "setRequiredPinOnAutoconnect");
        WRITES.put("setHorn", "setRequiredPinOnUnlock");
        WRITES.put("setAlarmEnabled", "setLockModeHard");
        WRITES.put("setTrackingEnabled", "setLockModeRemembered");
        WRITES.put("setWindows", "setAutounlockWhenNearby");
        WRITES.put("setAirConditioning", "setRequiredPinOnAppStart");
    }

    /**
     * Builds the proxy over one record; getUserSettings always emits that same record, so what a
     * setter writes is what the next getter reads.
     */
    private static CarRepository repositoryOver(XMDbUserSettings record) {
        return (CarRepository) Proxy.newProxyInstance(CarRepository.class.getClassLoader(), new Class<?>[]{CarRepository.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getUserSettings")) {
                        return Observable.just(record);
                    }
                    // isSessionValid is always true.
                    if (method.getName().equals("isSessionValid")) {
                        return true;
                    }
                    String write = WRITES.get(method.getName());
                    if (write == null) {
                        // Any repository method outside the table fails the test and names itself
                        // in the exception.
                        throw new UnsupportedOperationException(method.getName());
                    }
                    // Finds the record setter by name among its public methods and calls each
                    // match with the first argument only; a name with no match writes nothing.
                    for (Method setter : XMDbUserSettings.class.getMethods()) {
                        if (setter.getName().equals(write)) {
                            setter.invoke(record, args[0]);
                        }
                    }
                    // Setters answer with an Observable emitting null.
                    return Observable.just(null);
                });
    }

    @Test
    public void everySettingReadsBackWhatWasWritten() {
        UserSettings settings = new SettingsStore(repositoryOver(new XMDbUserSettings()));

        // Runs twice, with true and then false, so each setting must really change in the record
        // rather than keep a default. Neighbouring settings get opposite values, so a setter that
        // wrote to a neighbour's field would fail a read.
        for (boolean value : new boolean[]{true, false}) {
            settings.setLockModeRemembered(value);
            settings.setLockModeHard(!value);
            settings.setForcedKeyguardEnabled(value);
            settings.setForegroundServiceDisabled(!value);
            settings.setKnockDetectionEnabled(value);
            settings.setAutolockOnDistance(!value);
            settings.setAutounlockWhenNearby(value);
            settings.setPinOnAutoconnectRequired(!value);
            settings.setFingerprintAuthEnabled(value);
            settings.setPinOnAppStartRequired(!value);
            settings.setPinOnAllowStartRequired(value);
            settings.setPinOnUnlockRequired(!value);

            assertEquals(value, settings.isLockModeRemembered());
            assertEquals(!value, settings.isLockModeHard());
            assertEquals(value, settings.isForcedKeyguardEnabled());
            assertEquals(!value, settings.isForegroundServiceDisabled());
            assertEquals(value, settings.isKnockDetectionEnabled());
            assertEquals(!value, settings.getAutolockOnDistance());
            assertEquals(value, settings.getAutounlockWhenNearby());
            assertEquals(!value, settings.isRequiredPinOnAutoconnect());
            assertEquals(value, settings.isFingerPrintAuthEnabled());
            assertEquals(!value, settings.isRequiredPinOnAppStart());
            assertEquals(value, settings.isRequiredPinOnAllowStart());
            assertEquals(!value, settings.isRequiredPinOnUnlock());
        }
        // The numeric settings are written once each and compared exactly, with zero tolerance for
        // the floats.
        settings.setNearDistanceThreshold(3f);
        settings.setFarDistanceThreshold(7.5f);
        settings.setKnockDetectionSensitivity(50);
        assertEquals(3f, settings.getNearDistanceThreshold(), 0f);
        assertEquals(7.5f, settings.getFarDistanceThreshold(), 0f);
        assertEquals(50, settings.getKnockDetectionSensitivity());
    }
}
