package com.melrorio.garbevio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.melrorio.garbevio.auth.login.LoginActivity;
import com.melrorio.garbevio.auth.login.LoginFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import portal.PortalFixture;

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
}
