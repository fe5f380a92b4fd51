package com.melrorio.knockdetector;

/**
 * Sensitivity and noise factor are read on every event, so changing them takes effect at once; the
 * window sizes only take effect at the next start().
 */
public class DetectorSettings {

    ///
    /// Parameters
    /// - sensitivity (1-100)
    /// - noiseFactor (scales the loudness threshold)
    /// - samplePeriod (how often to get amplitude maximum)
    /// - knockWindow (how long to listen for presence of independent knocks)
    /// - cooldown (how long after action to ignore events)
    /// - amplitudeWindow (window for collecting readings)
    private int samplePeriod = 150,
            knockWindow = 1500,
            cooldown = 1500,
            amplitudeWindow = 10000,
            sensitivity = 60,
            noiseFactor = 40;

    // ----------------------------------------------------------------
    // ---- Getters and setters --------------------------------------
    // ----------------------------------------------------------------

    ///
    /// Getters
    public int getAmplitudeWindow() {
        return amplitudeWindow;
    }

    public int getCooldown() {
        return cooldown;
    }

    public int getKnockWindow() {
        return knockWindow;
    }

    public int getNoiseFactor() {
        return noiseFactor;
    }

    public int getSamplePeriod() {
        return samplePeriod;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    ///
    /// Setters
    public void setNoiseFactor(int noiseFactor) {

        if (sensitivity < 1 || sensitivity > 100)
            throw new RuntimeException("Sensitivity must be 1-100!");

        this.noiseFactor = noiseFactor;
    }

    public void setSensitivity(int sensitivity) {

        // Sensitivity is used as a percentage, so values outside 1 to 100 would push one of the
        // acceleration thresholds below zero.
        if (sensitivity < 1 || sensitivity > 100)
            throw new RuntimeException("Sensitivity must be 1-100!");

        this.sensitivity = sensitivity;
    }
}
