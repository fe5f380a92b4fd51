package com.melrorio.garbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import androidx.fragment.app.FragmentActivity;

import com.melrorio.garbevio.auth.login.LoginActivity;
import com.melrorio.garbevio.auth.login.LoginFragment;
import com.melrorio.garbevio.auth.puk.PukCodeActivity;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsActivity;
import com.melrorio.garbevio.databinding.PukBinding;
import com.melrorio.garbevio.permissions.PermissionsActivity;

import app.car.XMCommServiceImpl;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import portal.PortalFixture;
import rx.Observable;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedGarbevioApp.class)
public class AppStartOnPortalTest {

    @BeforeClass
    public static void startPortal() throws Exception {
        PortalFixture.start();
    }

    @Test
    public void aNewUserIsLedFromTheLauncherToTheLoginScreen() {
        List<Activity> shown = AppStartRun.start(null);

        Activity last = shown.get(shown.size() - 1);
        assertEquals(LoginActivity.class, last.getClass());
        assertEquals(LoginFragment.class,
                ((FragmentActivity) last).getSupportFragmentManager().getFragments().get(0).getClass());
    }

    @Test
    public void loggingInWithTheSeededAccountLeadsThroughThePukAndTheLocationPermissionToTheCarList() throws Exception {
        List<Activity> shown = AppStartRun.start(null);
        Activity login = shown.get(shown.size() - 1);
        List<EditText> fields = AppStartRun.views(login, EditText.class);
        fields.get(0).setText("driver@example.com");
        fields.get(1).setText("driver-pass");
        button(login, "Log in").performClick();

        // A first login pairs the phone with the PUK from the SMS; a wrong one is refused.
        Activity pukScreen = AppStartRun.next(login).get();
        assertEquals(PukCodeActivity.class, pukScreen.getClass());
        View pukView = ((FragmentActivity) pukScreen).getSupportFragmentManager().getFragments().get(0).getView();
        PukBinding puk = DataBindingUtil.getBinding(pukView);
        assertEquals(View.VISIBLE, textView(pukView, "Enter the PUK from the SMS.").getVisibility());
        assertEquals(View.GONE, textView(pukView, "The PUK is not valid.").getVisibility());
        puk.pukInput.setText("111111");
        puk.submitButton.performClick();
        for (int i = 0; i < 300 && puk.pukInput.length() > 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, textView(pukView, "The PUK is not valid.").getVisibility());
        assertFalse(XMCommServiceImpl.getInstance().isDeviceAuthorized());
        puk.pukInput.setText("482913");
        puk.submitButton.performClick();

        ActivityController<? extends Activity> permissions = AppStartRun.next(pukScreen);
        assertEquals(PermissionsActivity.class, permissions.get().getClass());
        // The user allows the location in the system dialog and comes back to the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.pause().resume();

        Activity cars = AppStartRun.next(permissions.get()).get();
        assertEquals(AuthorizedCarsActivity.class, cars.getClass());
        // The list fills once the portal's answer arrives on another thread.
        for (int i = 0; i < 300 && !AppStartRun.describe(cars).contains("Volkswagen Golf 1.5 TSI"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(AppStartRun.describe(cars), AppStartRun.describe(cars).contains("Volkswagen Golf 1.5 TSI"));
        for (Activity again : AppStartRun.start(null)) {
            assertNotEquals(PukCodeActivity.class, again.getClass());
        }
    }

    /** Logs out, so the next test starts from a clean install again (the REST client is a singleton). */
    @After
    public void logOut() {
        XMCommServiceImpl.getInstance().clearErrors().onErrorResumeNext(Observable.empty()).toBlocking().subscribe();
    }

    private static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Button button(Activity activity, String text) {
        for (Button button : AppStartRun.views(activity, Button.class)) {
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
