/*
 * Drives the app from its start through login against a portal fixture that is started once for
 * the class, and checks the PUK screen's texts in their order. It then opens CreatePinActivity in
 * init and settings mode. That screen must first offer its options with no input field, and switch
 * to a two-field form once "Create PIN" is pressed. After each test the comm service's errors are
 * cleared.
 */
package com.melrorio.garbevio.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melrorio.garbevio.AppStartRun;
import com.melrorio.garbevio.HostedGarbevioApp;
import com.melrorio.garbevio.auth.pin.CreatePinActivity;

import app.car.XMCommServiceImpl;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import portal.PortalFixture;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedGarbevioApp.class)
public class PinAndPukFormsOnPortalTest {

    @BeforeClass
    public static void startPortal() throws Exception {
        PortalFixture.start();
    }

    @Test
    public void pukFormReadsTopDownAndCreatePinShowsItsOptionsThenItsForm() throws Exception {
        // AppStartRun.start returns the activities shown so far; the last one is the current
        // screen, and each step below works on it.
        List<Activity> shown = AppStartRun.start(null);
        AppStartRun.logIn(shown.get(shown.size() - 1));
        Activity puk = AppStartRun.next(shown.get(shown.size() - 1)).get();
        // describe writes one view per line, so the expected block checks both the texts and their
        // top-down order; on failure the message shows the whole description.
        assertTrue(AppStartRun.describe(puk), AppStartRun.describe(puk).contains("text: Enter the PUK from the SMS.\n"
                + "field:  (hint: PUK)\nbutton: Next\ntext: No SMS received?\ntext: Send the SMS again\ntext: Contacts\ntext: Log out\n"));

        Activity pin = AppStartRun.startController(new Intent(RuntimeEnvironment.getApplication(), CreatePinActivity.class)
                .putExtra("PIN_INIT_MODE", true).putExtra("PIN_SETTINGS_MODE", true)).get();
        assertTrue(AppStartRun.describe(pin), AppStartRun.describe(pin).contains("Use fingerprint"));
        assertTrue(AppStartRun.views(pin, EditText.class).isEmpty());
        AppStartRun.button(pin, "Create PIN").performClick();
        // Runs what the click queued on the main looper, so the fields are counted after the
        // switch to the form.
        ShadowLooper.idleMainLooper();
        assertEquals(2, AppStartRun.views(pin, EditText.class).size());
        assertFalse(AppStartRun.describe(pin), AppStartRun.describe(pin).contains("Use fingerprint"));
    }

    @After
    public void logOut() {
        // Blocks until clearErrors finishes and turns its failure into an empty stream, so this
        // cleanup cannot fail a test.
        XMCommServiceImpl.getInstance().clearErrors().onErrorResumeNext(Observable.empty()).toBlocking().subscribe();
    }
}
