package com.melrorio.garbevio.link;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;

import com.melrorio.garbevio.AppStartRun;

import app.car.XMCommServiceImpl;
import cz.garbevio.communication.model.enums.XMParameters;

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

        @Implementation
        protected int getMaxAmplitude() {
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
        AppStartRun.pickCar("City car");
        CarBoxStandIn box = AppStartRun.boxes.get("BOX-102");
        // The user's setting (Controls settings' knock detection switch), which the next link takes up:
        // the user walks away from the car (out of the box's reach) and back.
        XMCommServiceImpl.getInstance().setLightsOn(true).toBlocking().subscribe();
        box.setPoweredOn(false);
        AppStartRun.waitFor("the link to drop", () -> !box.isLinked() && sensors.getListeners().isEmpty());
        box.setPoweredOn(true);
        AppStartRun.waitFor("the detector", () -> box.isLinked() && !sensors.getListeners().isEmpty());
        int[] quiet = {0};
        AppStartRun.waitFor("the microphone's noise floor", () -> ++quiet[0] > 20);

        knock(sensors);
        AppStartRun.waitFor("the lock at the box", () -> box.get(XMParameters.LOCKED_BOOLEAN) == CarBoxStandIn.bool(true));
        int[] pause = {0};
        AppStartRun.waitFor("the knocks' pause", () -> ++pause[0] > 40);
        knock(sensors);
        AppStartRun.waitFor("the unlock at the box", () -> box.get(XMParameters.LOCKED_BOOLEAN) == CarBoxStandIn.bool(false));
    }

    /** A few knocks on the phone: each a jolt along Z while the microphone hears it. */
    private static void knock(ShadowSensorManager sensors) throws InterruptedException {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        Microphone.amplitude = 30000;
        for (int i = 0; i < 8; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0, 0, 0}).build());
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {0, 0, 20}).build());
            AppStartRun.waitFor("a knock", () -> true);
            Thread.sleep(100);
        }
        Microphone.amplitude = 500;
    }
}
