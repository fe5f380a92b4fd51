package com.melrorio.garbevio.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.melrorio.garbevio.AppStartRun;
import com.melrorio.garbevio.HostedGarbevioApp;
import com.melrorio.garbevio.auth.pin.CreatePinActivity;
import com.melrorio.garbevio.auth.puk.PukCodeActivity;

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
    public void pukFormShowsOnceLoadedAndCreatePinShowsItsFormThenItsOptions() {
        XMCommServiceImpl.getInstance().renameCar("driver@example.com", "driver-pass").toBlocking().subscribe(); // the login

        Activity puk = AppStartRun.startController(new Intent(RuntimeEnvironment.getApplication(), PukCodeActivity.class)).get();
        List<EditText> pukFields = AppStartRun.views(puk, EditText.class);
        assertEquals(1, pukFields.size());
        assertEquals("PUK", pukFields.get(0).getHint().toString());

        Activity pin = AppStartRun.startController(new Intent(RuntimeEnvironment.getApplication(), CreatePinActivity.class)
                .putExtra("PIN_INIT_MODE", true).putExtra("PIN_SETTINGS_MODE", true)).get();
        assertEquals(2, AppStartRun.views(pin, EditText.class).size());
        for (Button button : AppStartRun.views(pin, Button.class)) {
            if ("Create PIN".contentEquals(button.getText())) {
                button.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(AppStartRun.describe(pin), AppStartRun.describe(pin).contains("Use fingerprint"));
        assertTrue(AppStartRun.views(pin, EditText.class).isEmpty());
    }

    @After
    public void logOut() {
        XMCommServiceImpl.getInstance().clearErrors().onErrorResumeNext(Observable.empty()).toBlocking().subscribe();
    }
}
