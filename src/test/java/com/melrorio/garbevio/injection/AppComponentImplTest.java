/*
 * Starts the hosted app, runs AboutActivity through its full setup and finds the AboutFragment in
 * its layout. It then checks by reflection that each injected field in the lists holds a value.
 */
package com.melrorio.garbevio.injection;

import static org.junit.Assert.assertNotNull;

import com.melrorio.garbevio.GarbevioApp;
import com.melrorio.garbevio.HostedGarbevioApp;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.fragment.BaseFragment;
import com.melrorio.garbevio.settings.AboutActivity;
import com.melrorio.garbevio.settings.AboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The app builds its graph in onCreate; an activity and the fragment in its layout take their
 * fields from it, through the session component the app created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedGarbevioApp.class)
public class AppComponentImplTest {

    @Test
    public void appActivityAndFragmentGetTheirFieldsFromTheGraph() throws Exception {
        GarbevioApp app = (GarbevioApp) RuntimeEnvironment.getApplication();
        // The session must already exist once the application is created, before any activity
        // starts.
        assertNotNull(app.getSession());

        // setup runs create, start, postCreate and resume and makes the activity visible, so the
        // fragment from the layout exists by then.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        AboutFragment fragment = (AboutFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.about_fragment);

        assertSet(activity, BaseActivity.class, "navigator", "guard", "user", "carBox", "viewModelScanner",
                "toolbarViewModel", "snackBarWrapper", "utilities", "localization", "device",
                "realtimeDataProvider", "internetWatcher");
        assertSet(fragment, BaseFragment.class, "viewModelScanner", "guard", "navigator", "device",
                "bottomNavigationHelper", "toolbarViewModel", "localization");
        assertSet(fragment, AboutFragment.class, "viewModel");
    }

    private static void assertSet(Object target, Class<?> owner, String... names) throws Exception {
        for (String name : names) {
            // getDeclaredField sees only the fields declared on owner itself, not inherited ones,
            // so each name is checked against the class that declares it. A renamed field throws
            // NoSuchFieldException.
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            // The failure message names the field as Class.field, for example
            // "BaseFragment.guard".
            assertNotNull(owner.getSimpleName() + "." + name, field.get(target));
        }
    }
}
