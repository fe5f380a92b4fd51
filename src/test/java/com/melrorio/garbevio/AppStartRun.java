package com.melrorio.garbevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.Manifest;
import android.app.Application;
import android.app.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.melrorio.garbevio.databinding.PukBinding;

import app.car.XMCommServiceImpl;

import box.BoxFixture;
import box.CarBoxStandIn;
import portal.PortalFixture;

/**
 * Starts the app under Robolectric, its host: GarbevioApp on a clean install, the launcher activity,
 * then every activity the app starts in turn (the screen guard's redirects), and prints what the user
 * sees: the activity, its fragments, and the visible texts, fields and buttons.
 * Run: mvn -B -q test-compile surefire:test@portal -Dtest=AppStartRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedGarbevioApp.class)
public class AppStartRun {

    @BeforeClass
    public static void startPortal() throws Exception {
        PortalFixture.start();
    }

    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static Application servicesApp;

    /** The seeded cars' boxes, powered up beside the portal for the current run (by publicId). */
    public static Map<String, CarBoxStandIn> boxes;

    @Before
    public void startBoxes() throws Exception {
        boxes = startBoxes(RuntimeEnvironment.getApplication());
    }

    /** Powers up the seeded cars' boxes within the current test (Robolectric resets the radio between tests). */
    public static Map<String, CarBoxStandIn> startBoxes(Application app) throws Exception {
        boxes = BoxFixture.start(app);
        return boxes;
    }

    @Test
    public void run() {
        for (Activity activity : start(null)) {
            System.out.println(describe(activity));
        }
    }

    /**
     * Launches the launcher activity (or the given intent) and follows each activity started in turn;
     * returns them in order, the last one being what the user sees.
     */
    public static List<Activity> start(Intent first) {
        List<Activity> shown = new ArrayList<>();
        Activity activity = first == null
                ? Robolectric.buildActivity(LauncherActivity.class).setup().get()
                : startIntent(first);
        shown.add(activity);
        for (int hop = 0; hop < 6; hop++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = startIntent(next);
            shown.add(activity);
        }
        ShadowLooper.idleMainLooper();
        return shown;
    }

    private static Activity startIntent(Intent intent) {
        return startController(intent).get();
    }

    /** Creates, starts and resumes the activity the intent names. */
    public static ActivityController<? extends Activity> startController(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next activity the given one starts, waiting up to 30 s for work on other threads. */
    public static ActivityController<? extends Activity> next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> controller = startController(next);
                ShadowLooper.idleMainLooper();
                return controller;
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** The visible views of the activity of the given class (EditText, Button, ...), in layout order. */
    public static <T extends View> List<T> views(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Does what the system does with the services the app started since the last call: creates each
     * service once and passes it every start command.
     */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        if (app != servicesApp) {
            services.clear();
            servicesApp = app;
        }
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> controller = services.get(intent.getComponent().getClassName());
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(intent.getComponent().getClassName(), controller);
            }
            controller.withIntent(intent).startCommand(0, services.size());
        }
    }

    /** Runs the main looper's work of the next 100 ms (its clock follows the time waited) and the started services. */
    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        runServices();
    }

    /** Waits up to 30 s for the condition, idling the main looper and running started services meanwhile. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * The user's way from a clean install to a picked car: the seeded account's login, the location
     * permission, the car list and the car's row; returns the activity that follows (the screens the
     * app leads to after the pick).
     */
    public static Activity pickCar(String carName) throws Exception {
        List<Activity> shown = start(null);
        Activity login = shown.get(shown.size() - 1);
        logIn(login);
        ActivityController<? extends Activity> after = next(login);
        PukBinding puk = DataBindingUtil.getBinding(((FragmentActivity) after.get()).getSupportFragmentManager()
                .getFragments().get(0).getView());
        puk.pukInput.setText("482913");
        puk.submitButton.performClick();
        waitFor("the PUK's acceptance", () -> XMCommServiceImpl.getInstance().isDeviceAuthorized());
        // The user allows the location when the app asks, and the app leads on to the car list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Activity> again = start(null);
        Activity cars = again.get(again.size() - 1);
        waitFor("the car list", () -> describe(cars).contains(carName));
        View row = views(cars, TextView.class).stream().filter(v -> carName.contentEquals(v.getText())).findFirst().get();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        ActivityController<? extends Activity> picked = next(cars);
        return picked == null ? cars : picked.get();
    }

    /** Types the seeded driver's account into the Login screen and presses Log in. */
    public static void logIn(Activity login) {
        List<EditText> fields = views(login, EditText.class);
        fields.get(0).setText("driver@example.com");
        fields.get(1).setText("driver-pass");
        button(login, "Log in").performClick();
    }

    public static Button button(Activity activity, String text) {
        for (Button button : views(activity, Button.class)) {
            if (text.contentEquals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("no button " + text);
    }

    public static String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("== " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finished)" : "") + "\n");
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                sb.append("fragment: ").append(fragment.getClass().getSimpleName()).append('\n');
            }
        }
        if (!activity.isFinishing()) {
            describe(activity.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void describe(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            sb.append("field: ").append(field.getText()).append(" (hint: ").append(field.getHint()).append(")\n");
        } else if (view instanceof Button) {
            sb.append("button: ").append(((Button) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("text: ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
