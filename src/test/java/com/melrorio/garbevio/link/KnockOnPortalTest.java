package com.melrorio.garbevio.link;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;

import com.melrorio.garbevio.AppStartRun;

import app.car.XMCommServiceImpl;
import cz.garbevio.communication.model.enums.XMParameters;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import box.CarBoxStandIn;

@Config(shadows = KnockOnPortalTest.Microphone.class)
public class KnockOnPortalTest extends LinkTestBase {

    /** The phone's microphone: the loudest sample since the last reading is what the test makes it. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        static volatile int amplitude = 500;
        static final AtomicInteger readings = new AtomicInteger();

        @Implementation
        protected int getMaxAmplitude() {
            readings.incrementAndGet();
            return amplitude;
        }
    }

    /**
     * With knock detection on and the microphone allowed, the link's coming up starts the detector;
     * a knock (Z-axis jolts with loud samples) locks the unlocked car at the box, the next one unlocks it.
     */
    @Test
    public void knocksToggleTheLockAtTheBox() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity dashboard = AppStartRun.pickCar("City car");
        CarBoxStandIn box = AppStartRun.boxes.get("BOX-102");
        // The user's setting (Controls settings' knock detection switch), which the next link takes up:
        // the user walks away from the car (out of the box's reach) and back.
        XMCommServiceImpl.getInstance().setLightsOn(true).toBlocking().subscribe();
        box.setPoweredOn(false);
        AppStartRun.waitFor("the link to drop", () -> !linkUp() && sensors.getListeners().isEmpty());
        box.setPoweredOn(true);
        waitForSettledLink();
        AppStartRun.waitFor("the detector", () -> !sensors.getListeners().isEmpty());
        AppStartRun.waitFor("the unlocked car on the dashboard", () -> AppStartRun.describe(dashboard).contains("\u25A1"));
        // The detector takes the microphone's noise floor from its samples, one every 150 ms.
        Microphone.readings.set(0);
        AppStartRun.waitFor("the microphone's noise floor", () -> Microphone.readings.get() >= 20);

        knock(sensors, "the lock at the box", () -> box.get(XMParameters.LOCKED_BOOLEAN) == CarBoxStandIn.bool(true));
        AppStartRun.waitFor("the locked car on the dashboard", () -> AppStartRun.describe(dashboard).contains("\u25A3"));
        // The app takes the next knock no sooner than 3 s after the last (KnockDetectionDelegate).
        waitForAppTimer("the knocks' pause", 3000);
        knock(sensors, "the unlock at the box", () -> box.get(XMParameters.LOCKED_BOOLEAN) == CarBoxStandIn.bool(false));
    }

    /** Knocks on the phone until the car answers: each knock a jolt along Z while the microphone hears it. */
    private static void knock(ShadowSensorManager sensors, String answer, BooleanSupplier answered) throws InterruptedException {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        Microphone.amplitude = 30000;
        AppStartRun.waitFor(answer, () -> {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0, 0, 0}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0, 0, 20}).build());
            return answered.getAsBoolean();
        });
        Microphone.amplitude = 500;
    }
}
