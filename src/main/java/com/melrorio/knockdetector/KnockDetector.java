/*
 * Detects a knock only when, in the same sample period, acceleration jumps sharply along Z and the
 * microphone amplitude exceeds an adaptive loudness threshold. start() runs a MediaRecorder into
 * /dev/null so getMaxAmplitude can be polled on an RxJava interval, and it registers a listener
 * that flags Z spikes and archives averaged readings. Both signals feed BehaviorSubjects, which
 * are bucketed per sample period and combined. recordKnock fires the callback once more than two
 * positive windows are held outside the cooldown. Thresholds adapt from the 25th-percentile
 * amplitude and the mean absolute acceleration.
 */
package com.melrorio.knockdetector;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class KnockDetector {

    private static final String KNOCK_DETECTOR = "KnockDetector";

    ///
    /// Observables
    private Action0 callback;
    private Subscription detectionSubscription, samplingSubscription;
    /**
     * Each subject starts with false, which detection drops with skip(1); only true is pushed
     * afterwards, so any emission in a period means that signal occurred.
     */
    private BehaviorSubject<Boolean> knockSubject = BehaviorSubject.create(false), loudSubject = BehaviorSubject.create(false);

    ///
    /// Managers
    private MediaRecorder recorder;
    private SensorManager sensorManager;

    ///
    /// Time-stamps, step-counts and data
    private long lastSampleTime, lastKnockTime;
    private int loudCount, knockCount;
    private boolean running;
    /**
     * Null until start() creates them; amplitudes gets 10000 / 150 = 66 with the default settings
     * and feeds the noise-floor percentile.
     */
    private FixedStack<Integer> amplitudes, recentAmplitudes;
    private FixedStack<Boolean> knocks;
    private FixedStack<float[]> accelerations;
    /**
     * Raw readings since the last archive, cleared after each one is averaged into accelerations.
     */
    private ArrayList<float[]> samples = new ArrayList<float[]>();

    ///
    /// Settings
    private DetectorSettings settings = new DetectorSettings();

    public KnockDetector(Context context) {

        // Only logs a missing permission; the recorder is set up later in start().
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Log.e(KNOCK_DETECTOR, "Audio recording permission missing!");
        }

        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
    }

    private void archiveSamples() {
        // lastSampleTime starts at 0, so the first reading is archived at once; after that,
        // readings build up until samplePeriod has passed.
        if (System.currentTimeMillis() - lastSampleTime < settings.getSamplePeriod())
            return;

        // Averages signed values, so opposite readings cancel: [1] and [-1] store 0.
        accelerations.add(averageSamples(samples, false));

        samples.clear();
        lastSampleTime = System.currentTimeMillis();
    }

    ///
    /// Sensing acceleration changes
    private SensorEventListener sensorListener = new SensorEventListener() {

        // The first event compares against 0, so its deltas equal its magnitudes.
        private float x, y, z, prevX = 0f, prevY = 0f, prevZ = 0f;

        public void onAccuracyChanged(Sensor sensor, int acc) {
        }

        public void onSensorChanged(SensorEvent event) {

            prevX = x;
            x = Math.abs(event.values[0]);
            float deltaX = Math.abs(x - prevX);

            prevY = y;
            y = Math.abs(event.values[1]);
            float deltaY = Math.abs(y - prevY);

            prevZ = z;
            z = Math.abs(event.values[2]);
            float deltaZ = Math.abs(z - prevZ);

            // extract thresholds
            float[] thresholds = getAccelerationThresholds();

            // knock: Z rises sharply while X and Y stay below their thresholds
            if (z > prevZ && deltaZ > thresholds[2] && deltaX < thresholds[0] && deltaY < thresholds[1]) {
                knockSubject.onNext(true);

                knockCount += 1;
            }

            // A copy is stored because the framework may reuse the event's array.
            samples.add(event.values.clone());
            archiveSamples();
        }

    };

    ///
    /// Repeated sampling of audio amplitudes
    private synchronized void sampleAmplitude(Long tick) {

        // recorder is null before start() and after stop(); stop() locks the same instance, so a
        // tick cannot read it mid-release.
        if (recorder == null)
            return;

        int amp = recorder.getMaxAmplitude();
        recentAmplitudes.add(amp);
        amplitudes.add(amp);

        int threshold = getLoudnessThreshold();
        if (threshold <= 0)  // noise-floor not established yet
            return;

        if (amp > threshold) {
            loudSubject.onNext(true);

            loudCount += 1;
        }
    }

    private void stopRecorder() {

        if (recorder != null) {
            recorder.stop();
        }
    }

    private void handleDetection(Boolean event) {
        recordKnock(event);
    }

    ///
    /// Statistical helpers
    private Integer percentile(FixedStack<Integer> data, float percentile) {

        if (data == null || data.size() < 1)
            return null;

        ArrayList<Integer> sortedData = new ArrayList<Integer>();
        sortedData.addAll(data);
        Collections.sort(sortedData);

        // Nearest-rank index: for 8 values at 25, ceil(0.25 * 8) = 2, which is the second-smallest
        // value.
        int i = (int) Math.ceil(percentile / 100 * sortedData.size());
        return sortedData.get(i - 1);
    }

    /**
     * The first array sets the width; with sensorData true, absolute values are averaged, so [1]
     * and [-1] give 1.
     */
    private float[] averageSamples(List<float[]> samples, boolean sensorData) {

        if (samples == null || samples.isEmpty())
            return null;

        float[] numbers = samples.get(0);
        float[] storage = new float[numbers.length];

        for (float[] tuple : samples) {
            for (int i = 0; i < numbers.length; i++) {
                storage[i] += sensorData ? Math.abs(tuple[i]) : tuple[i];
            }
        }

        float[] averages = new float[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            averages[i] = storage[i] / samples.size();
        }

        return averages;
    }

    private void recordKnock(Boolean event) {
        knocks.add(event);

        // During cooldown the event is still stored but not evaluated.
        if (System.currentTimeMillis() - lastKnockTime < settings.getCooldown()) {
            return;
        }

        // evaluate current knocks if count is above 2
        int positiveCount = 0;
        for (Boolean val : knocks) {
            if (val) {
                positiveCount += 1;
            }
        }

        // Needs three or more positive windows, then clears them and restarts the cooldown, so one
        // burst triggers once.
        if (positiveCount > 2) {
            if (callback != null) {
                // Callback exceptions are logged, so the detection subscription keeps running.
                try {
                    callback.call();
                } catch (Exception e) {
                    Log.e(KNOCK_DETECTOR, "Callback error!", e);
                }
            }
            knocks.clear();
            lastKnockTime = System.currentTimeMillis();
        }

    }

    // ----------------------------------------------------------------
    // ---- Running parameters --------------------------------------
    // ----------------------------------------------------------------

    public Integer getNoiseFloor() {
        /// Noise is the 25th percentile of the amplitudes recorded in the window
        return percentile(amplitudes, 25);
    }

    public int getLoudnessThreshold() {
        /// Threshold sits above the noise floor, placed within the headroom up to 30,000
        /// as controlled by the noise factor.

        Integer noise = getNoiseFloor();

        // Returning 0 makes sampleAmplitude skip loudness checks.
        if (noise <= 0) {
            return 0;
        }

        int headroom = Math.max(0, 30000 - noise);
        // With noise 2000 and noiseFactor 40: headroom 28000, midThreshold (1000 + 14000) / 2 =
        // 7500, result 2000 + 7500 + 20500 * 0.6 = 21800; a higher noiseFactor lowers it toward
        // noise + midThreshold.
        int midThreshold = (noise / 2 + headroom / 2) / 2;

        return Math.round(noise + midThreshold
                + (headroom - midThreshold) * (1f - (float) settings.getNoiseFactor() / 100f));
    }

    public float[] getAccelerationThresholds() {
        float[] accelerationAverages = averageSamples(accelerations, true);

        if (accelerationAverages == null)
            return new float[]{0, 0, 0};

        // Higher sensitivity raises the X and Y limits and lowers the Z limit; with sensitivity 60
        // and a Z mean of 2, zThreshold is 0.4 * 4 * 2 = 3.2.
        float xThreshold = (float) settings.getSensitivity() / 100f * 4 * accelerationAverages[0];
        float yThreshold = (float) settings.getSensitivity() / 100f * 4 * accelerationAverages[1];
        float zThreshold = (1f - (float) settings.getSensitivity() / 100f) * 4 * accelerationAverages[2];

        // Floored at 3, so an X mean of 0.5 (giving 1.2) still requires a delta of 3.
        return new float[]{
                Math.max(xThreshold, 3f),
                Math.max(yThreshold, 3f),
                Math.max(zThreshold, 3f)
        };
    }

    public DetectorSettings getSettings() {
        return settings;
    }

    // ----------------------------------------------------------------
    // ---- Setup and clean-up --------------------------------------
    // ----------------------------------------------------------------

    public void setCallback(Action0 callback) {
        this.callback = callback;
    }

    /// Start listening for acceleration changes and sub-sampling amplitude
    public void start() {

        if (running)
            return;

        // Set before the recorder is set up, so the failure paths can call stop(), which returns
        // early unless running is true.
        running = true;
        loudCount = 0;
        knockCount = 0;
        amplitudes = new FixedStack(settings.getAmplitudeWindow() / settings.getSamplePeriod());
        // 1500 / 150 = 10 with the defaults, using integer division.
        knocks = new FixedStack(settings.getKnockWindow() / settings.getSamplePeriod());
        recentAmplitudes = new FixedStack(100);
        accelerations = new FixedStack(100);

        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile("/dev/null");
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(KNOCK_DETECTOR, "Media recorder error! Stopping.", e);
            stop();
            return;
        }

        // Linear acceleration excludes gravity, so resting readings stay near zero.
        Sensor gyro = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);

        if (gyro == null) {
            Log.e(KNOCK_DETECTOR, "Gyroscope not available! Stopping.");
            stop();
            return;
        }

        // register sensors
        sensorManager.registerListener(sensorListener, gyro,
                SensorManager.SENSOR_DELAY_FASTEST);

        samplingSubscription = Observable.interval(settings.getSamplePeriod(), MILLISECONDS)
                .doOnTerminate(() -> stopRecorder())
                .subscribe(
                        t -> sampleAmplitude(t),
                        e -> Log.e(KNOCK_DETECTOR, "Sampling error", e));

        // Each stream is reduced to "anything this period"; combineLatest emits on every new
        // window from either side once both have produced one.
        detectionSubscription = Observable.combineLatest(
                knockSubject
                        .skip(1)
                        .buffer(settings.getSamplePeriod(), MILLISECONDS)
                        .map(l -> l.size() > 0),
                loudSubject
                        .skip(1)
                        .buffer(settings.getSamplePeriod(), MILLISECONDS)
                        .map(l -> l.size() > 0),
                (hasKnock, hasLoud) -> hasKnock && hasLoud)
                .subscribe(
                        event -> handleDetection(event),
                        error -> Log.e(KNOCK_DETECTOR, "Detection error!", error));
    }

    /// Stop listening and sub-sampling
    public synchronized void stop() {

        if (!running)
            return;

        // Unsubscribing first means no further ticks or windows arrive after the recorder is
        // released.
        if (detectionSubscription != null) {
            detectionSubscription.unsubscribe();
            detectionSubscription = null;
        }

        if (samplingSubscription != null) {
            samplingSubscription.unsubscribe();
            samplingSubscription = null;
        }

        sensorManager.unregisterListener(sensorListener);

        running = false;

        try {
            // The inner finally releases the recorder even if stop() throws; the outer catch
            // swallows either failure so teardown completes.
            try {
                recorder.stop();
            } finally {
                recorder.release();
            }
        } catch (Exception e) {
            // no-op
        }

        recorder = null;
        // knocks is non-null here because start() creates it before any path that reaches stop().
        knocks.clear();
    }

}
