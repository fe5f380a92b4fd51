package com.melrorio.garbevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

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
            ShadowLooper.idleMainLooper();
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
