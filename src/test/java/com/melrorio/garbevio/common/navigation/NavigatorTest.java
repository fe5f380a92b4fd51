/*
 * Opens the permissions screen through a Navigator that is built on a bare host activity and the
 * real DefaultScreenGuard. The test reads the intent the host started and launches it in a
 * subclass of the target activity whose fields are injected by hand. The fragment in main_content
 * must be a PermissionsFragment that carries the requested feature as its argument. Neither
 * activity uses the app graph: the host sets only its view-model scanner, and the subclass answers
 * every injection call from a fake AppInjector.
 */
package com.melrorio.garbevio.common.navigation;

import static com.melrorio.garbevio.Fakes.NONE;
import static com.melrorio.garbevio.Fakes.fake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.ActivityFragmentNavigator;
import com.melrorio.garbevio.common.activity.ActivityMembersInjector;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.enumerator.FeatureType;
import com.melrorio.garbevio.common.fragment.BaseFragmentMembersInjector;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.common.util.ActivityAnimationProvider;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.ViewModelFinder;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.DefaultScreenGuard;
import com.melrorio.garbevio.guard.PermissionManager;
import com.melrorio.garbevio.guard.info.GuardInfoFactory;
import com.melrorio.garbevio.injection.AppInjector;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.permissions.PermissionsActivity;
import com.melrorio.garbevio.permissions.PermissionsActivityMembersInjector;
import com.melrorio.garbevio.permissions.PermissionsFragment;
import com.melrorio.garbevio.permissions.PermissionsFragmentMembersInjector;
import com.melrorio.garbevio.permissions.PermissionsViewModel;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.settings.UserSettings;
import com.melrorio.garbevio.ui.CarSelectionRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A screen opened through the Navigator passes the real guard and starts its activity, which shows
 * the fragment FragmentFactory makes for it. The activities take their fields from the project's
 * members injectors; the car side is a stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {

    /**
     * Shared by the navigator, the guard's info factory and the fragment's view model, so all of
     * them read the same fake settings.
     */
    private static final UserSettings SETTINGS = fake(UserSettings.class);
    /**
     * Answers true for areScreenPermissionsGranted and NONE for any other call.
     */
    private static final PermissionManager GRANTED = fake(PermissionManager.class,
            (name, args) -> name.equals("areScreenPermissionsGranted") ? true : NONE);

    @Test
    public void openPermissionsShowsThePermissionsFragment() {
        BaseActivity host = Robolectric.buildActivity(Host.class).create().start().postCreate(null).get();
        AccountRepository loggedOut = fake(AccountRepository.class);
        PukAuthorization puk = fake(PukAuthorization.class);
        // The guard and the navigator get the same account and PUK fakes, so both decide from one
        // state.
        Navigator navigator = new Navigator(host, new LocalizedStrings(host), SETTINGS, loggedOut, puk,
                new ActivityAnimationProvider(),
                new DefaultScreenGuard(loggedOut, puk, fake(CarSelectionRepository.class), GRANTED, new GuardInfoFactory(SETTINGS)),
                fake(DeviceSettings.class));

        navigator.openPermissions(FeatureType.KNOCK_DETECTION);

        // Robolectric records started activities instead of running them, so the next started
        // intent is the one openPermissions sent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), started.getComponent().getClassName());
        // The intent is copied with its extras and pointed at PermissionsScreen. The screen then
        // starts with what the navigator sent but takes its fields from the fake injector below.
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsScreen.class,
                new Intent(started).setClass(host, PermissionsScreen.class)).create().start().get();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(shown instanceof PermissionsFragment);
        // The fragment must carry the feature the navigator was given, here KNOCK_DETECTION's
        // value, under feature_type_extras.
        assertEquals(FeatureType.KNOCK_DETECTION.getValue(), shown.getArguments().getInt("feature_type_extras"));
    }

    /** Any created activity can navigate; this one has no screen of its own. */
    public static class Host extends BaseActivity {
        @Override
        protected void initActivityModule() {
        }

        @Override
        protected void injectActivity() {
            // Only the view-model scanner is given; every other injected field of the host stays
            // unset.
            ActivityMembersInjector.setViewModelScanner(this, new ViewModelFinder());
        }
    }

    /** PermissionsActivity with its injection from the members injectors instead of the app graph. */
    public static class PermissionsScreen extends PermissionsActivity {
        @Override
        protected void initActivityModule() {
        }

        @Override
        public AppInjector getActivityComponent() {
            // The handler reads args[0], so it expects each call to pass the object to inject. A
            // call with no arguments would hand it a null array.
            return fake(AppInjector.class, (name, args) -> {
                // The activity gets its scanner and a navigator for its fragments. The fragment
                // gets its scanner and a PermissionsViewModel built on the shared settings and the
                // granted-permissions fake.
                if (args[0] instanceof PermissionsActivity) {
                    ActivityMembersInjector.setViewModelScanner(this, new ViewModelFinder());
                    PermissionsActivityMembersInjector.injectNavigator(this, new ActivityFragmentNavigator(this));
                } else if (args[0] instanceof PermissionsFragment) {
                    PermissionsFragment fragment = (PermissionsFragment) args[0];
                    BaseFragmentMembersInjector.injectViewModelScanner(fragment, new ViewModelFinder());
                    PermissionsFragmentMembersInjector.injectViewModel(fragment, new PermissionsViewModel(
                            fake(ActionHandler.class), SETTINGS, new LocalizedStrings(this), GRANTED, fake(AppNavigator.class)));
                }
                // Returning null suits only methods that return void or an object; a primitive
                // return type would fail on unboxing.
                return null;
            });
        }
    }
}
