/*
 * Checks that a successful fingerprint scan makes FingerprintAuthenticatorImpl's authenticate
 * stream emit true. Robolectric's fingerprint shadow is set up as a device with the feature,
 * detected hardware and one enrolled finger, and AndroidKeyStoreStandIn.install runs first.
 */
package com.melrorio.garbevio.auth.fingerprint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import androidkeystore.standin.AndroidKeyStoreStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class FingerprintAuthenticatorImplTest {

    @Test
    public void successfulScanAuthenticates() {
        AndroidKeyStoreStandIn.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        TestSubscriber<Boolean> result = new TestSubscriber<>();
        new FingerprintAuthenticatorImpl(app).authenticate().subscribe(result);
        // Success is signalled only after subscribing, because the shadow reports it to the
        // callback that the authenticate call left pending.
        fingerprints.authenticationSucceeds();

        result.assertValue(true);
    }
}
