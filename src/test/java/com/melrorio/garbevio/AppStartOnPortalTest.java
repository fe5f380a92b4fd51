/*
 * Drives the app's screens end to end under Robolectric against the portal from PortalFixture,
 * which is started once for the class: launch, login, PUK pairing, location permission, the car
 * list and then a single car's screens. AppStartRun starts the activities, and AppStartRun.next
 * gives the screen that each step opened. Work on other threads is awaited by polling with
 * Thread.sleep and ShadowLooper.idleMainLooper. carScreen repeats the whole login path for each
 * test that needs a car, and the @After logout plus stopPolling on the singleton REST client lets
 * the next test start as a fresh install. textView, tile and waitFor find views by the text they
 * show, not by ids.
 */
package com.melrorio.garbevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.auth.login.LoginActivity;
import com.melrorio.garbevio.auth.login.LoginFragment;
import com.melrorio.garbevio.auth.pin.CreatePinActivity;
import com.melrorio.garbevio.auth.pin.PinCodeActivity;
import com.melrorio.garbevio.auth.puk.PukCodeActivity;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsActivity;
import com.melrorio.garbevio.databinding.MapLayoutBinding;
import com.melrorio.garbevio.databinding.PinBinding;
import com.melrorio.garbevio.databinding.PinEntryBinding;
import com.melrorio.garbevio.databinding.PukBinding;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.main.SingleActivity;
import com.melrorio.garbevio.ridedetail.FullscreenRideMapFragment;
import com.melrorio.garbevio.permissions.PermissionsActivity;

import app.car.XMCommServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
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
        // start(null) launches the app as the launcher would; the last activity in the returned
        // list is where the launch settled.
        List<Activity> shown = AppStartRun.start(null);

        Activity last = shown.get(shown.size() - 1);
        assertEquals(LoginActivity.class, last.getClass());
        // The login activity must host LoginFragment as its first fragment.
        assertEquals(LoginFragment.class,
                ((FragmentActivity) last).getSupportFragmentManager().getFragments().get(0).getClass());
    }

    @Test
    public void theLoginScreensLogoFillsInTheDemoAccount() {
        List<Activity> shown = AppStartRun.start(null);
        Activity login = shown.get(shown.size() - 1);

        // The main looper is idled so that the UI work posted by the click runs before the fields
        // are read.
        login.findViewById(R.id.logo).performClick();
        ShadowLooper.idleMainLooper();

        LocalizedStrings strings = new LocalizedStrings(login);
        // The fields come in view order, with the username first and the password second.
        List<EditText> fields = AppStartRun.views(login, EditText.class);
        assertEquals(strings.getDemoAccessUsernameValue(), fields.get(0).getText().toString());
        assertEquals(strings.getDemoAccessPasswordValue(), fields.get(1).getText().toString());
    }

    @Test
    public void loginErrorsShowUnderTheirFields() {
        List<Activity> shown = AppStartRun.start(null);
        Activity login = shown.get(shown.size() - 1);

        // Submitting empty fields shows a validation text, which describe lists directly after the
        // field it belongs to.
        AppStartRun.button(login, "Log in").performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(AppStartRun.describe(login), AppStartRun.describe(login).contains("field:  (hint: E-mail)\n"
                + "text: Enter a valid e-mail address.\nfield:  (hint: Password)\ntext: The password is too short.\n"));
    }

    @Test
    public void loggingInWithTheSeededAccountLeadsThroughThePukAndTheLocationPermissionToTheCarList() throws Exception {
        List<Activity> shown = AppStartRun.start(null);
        Activity login = shown.get(shown.size() - 1);
        AppStartRun.logIn(login);

        // A first login pairs the phone with the PUK from the SMS; a wrong one is refused.
        Activity pukScreen = AppStartRun.next(login).get();
        assertEquals(PukCodeActivity.class, pukScreen.getClass());
        View pukView = ((FragmentActivity) pukScreen).getSupportFragmentManager().getFragments().get(0).getView();
        PukBinding puk = DataBindingUtil.getBinding(pukView);
        // Before anything is submitted, the prompt is visible and the error is hidden.
        assertEquals(View.VISIBLE, textView(pukView, "Enter the PUK from the SMS.").getVisibility());
        assertEquals(View.GONE, textView(pukView, "The PUK is not valid.").getVisibility());
        puk.pukInput.setText("111111");
        puk.submitButton.performClick();
        // The input being cleared is the sign that the portal's answer has come back; this polls
        // for up to 300 × 100 ms = 30 s.
        for (int i = 0; i < 300 && puk.pukInput.length() > 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, textView(pukView, "The PUK is not valid.").getVisibility());
        // The PUK the seeded account accepts; submitting it leads on to the permissions screen.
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
        assertTrue(AppStartRun.describe(cars), waitFor(cars, "Volkswagen Golf 1.5 TSI"));
        // A second launch after the pairing must not show the PUK screen again.
        for (Activity again : AppStartRun.start(null)) {
            assertNotEquals(PukCodeActivity.class, again.getClass());
        }
    }

    @Test
    public void settingsPinLeadsANewUserToCreateAPinThatThenUnlocksWithThePinOrAFingerprint() throws Exception {
        // A phone with an enrolled fingerprint.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        // The fingerprint shadow reports hardware and one enrolled fingerprint, so the PIN check
        // at the end can accept a fingerprint.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        Activity car = carScreen("Skoda Octavia");
        // Opens SingleActivity with PIN_SETTINGS_MODE set; with no PIN created yet, the chain must
        // end on CreatePinActivity.
        List<Activity> shown = AppStartRun.start(new Intent(car, SingleActivity.class)
                .putExtra("fragment_type", 10).putExtra("screen_type_extras", 2).putExtra("PIN_SETTINGS_MODE", true));
        Activity create = shown.get(shown.size() - 1);
        assertEquals(CreatePinActivity.class, create.getClass());
        View form = ((FragmentActivity) create).getSupportFragmentManager().getFragments().get(0).getView();
        PinBinding pin = DataBindingUtil.getBinding(form);
        assertEquals("Create PIN", pin.button1.getText().toString());
        pin.button1.performClick();
        ShadowLooper.idleMainLooper();
        // After Create PIN is clicked, the form shows exactly two fields: the PIN and its repeat.
        assertEquals(2, AppStartRun.views(create, EditText.class).size());
        pin.input1.setText("1234");
        // A repeat that differs by one digit must show the mismatch message instead of saving.
        pin.input2.setText("1235");
        pin.input2.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, textView(form, "The PINs do not match.").getVisibility());
        pin.input2.setText("1234");
        // The matching pair is submitted with the keyboard's Done action.
        pin.input2.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The parked Settings -> PIN screen resumes, where the options can be switched.
        Activity settings = AppStartRun.next(create).get();
        PinBinding options = DataBindingUtil.getBinding(((FragmentActivity) settings)
                .getSupportFragmentManager().getFragments().get(0).getView());
        options.switch1.setChecked(true);
        // The PIN is changed through the same form.
        options.button1.performClick();
        ShadowLooper.idleMainLooper();
        List<EditText> fields = AppStartRun.views(settings, EditText.class);
        // The new PIN is entered twice in the settings screen's form and submitted with Done.
        fields.get(0).setText("5678");
        fields.get(1).setText("5678");
        fields.get(1).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The change counts as done once the settings screen starts another activity.
        AppStartRun.waitFor("the PIN's change", () -> shadowOf(settings).getNextStartedActivity() != null);

        // The PIN check (as the unlock asks for it): the old PIN is refused, a fingerprint passes.
        ActivityController<? extends Activity> check = AppStartRun.startController(new Intent(car, PinCodeActivity.class)
                .putExtra("screen_type_extras", 14));
        PinEntryBinding entry = DataBindingUtil.getBinding(((FragmentActivity) check.get())
                .getSupportFragmentManager().getFragments().get(0).getView());
        entry.pinInput.setText("1234");
        assertTrue(AppStartRun.describe(check.get()), waitFor(check.get(), "Wrong PIN."));
        // The shadow reports a successful fingerprint; after the looper runs, the check must
        // finish with RESULT_OK.
        fingerprints.authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(check.get()).getResultCode());
    }

    @Test
    public void controlsTabSendsHornWarningLightsAndTheConfirmedEngineStartToThePortal() throws Exception {
        Activity car = carScreen("Skoda Octavia");
        List<Activity> shown = AppStartRun.start(new Intent(car, SingleActivity.class)
                .putExtra("fragment_type", 14).putExtra("clear_back_stack", 1).putExtra("screen_type_extras", 21));
        Activity controls = shown.get(shown.size() - 1);

        // Only commands after this count are read below; start returns the portal that is already
        // running.
        int before = PortalFixture.start().commands().size();
        for (String control : new String[]{"Horn", "Warning lights", "Start engine"}) {
            // tile waits until each control's tile appears, since the tiles depend on the car's
            // capabilities.
            tile(controls, control).performClick();
        }
        // The idle lets the engine start's confirmation dialog show, and its positive button
        // confirms the start.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        List<String> sent = new ArrayList<>();
        // Rebuilds the list each round from the commands past the count, for up to 30 s, until
        // three have arrived.
        for (int i = 0; i < 300 && sent.size() < 3; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            sent.clear();
            PortalFixture.start().commands().stream().skip(before)
                    .forEach(command -> sent.add(command.get("idCommandType").getAsString()));
        }
        // The portal's command types for the horn, the warning lights and the engine start, sent in parallel.
        Collections.sort(sent);
        assertEquals("[75, 76, 78]", sent.toString());
    }

    @Test
    public void theDashboardShowsEachCarsLockAndRangeAsTheUserSwipesFromFamilyCarToCityCar() throws Exception {
        Activity dashboard = carScreen("Family car");
        // The lock row shows once the car's capabilities allow commands; it follows the lock shown.
        AppStartRun.waitFor("Family car's lock row", () -> AppStartRun.describe(dashboard).contains("\u25A3")
                && AppStartRun.button(dashboard, "Unlock car").isEnabled());
        // With Unlock enabled and Lock disabled, Family car is shown locked; City car below is
        // checked for the reverse.
        assertFalse(AppStartRun.button(dashboard, "Lock car").isEnabled());

        ViewPager pager = AppStartRun.views(dashboard, ViewPager.class).get(0);
        // Both cars' pages must be loaded before switching.
        AppStartRun.waitFor("the car list's pages", () -> pager.getAdapter().getCount() == 2);
        // 1 minus the current index flips between pages 0 and 1, whichever is showing.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        AppStartRun.waitFor("City car's lock row", () -> AppStartRun.describe(dashboard).contains("\u25A1")
                && AppStartRun.button(dashboard, "Lock car").isEnabled());
        assertFalse(AppStartRun.button(dashboard, "Unlock car").isEnabled());
        // 12 l at 6.1 l/100 km, not the tank's 45 l.
        AppStartRun.waitFor("City car's range", () -> AppStartRun.describe(dashboard).contains("text: 197\ntext: km\ntext: Range\n"));
    }

    @Test
    public void aRidesDetailShowsEachValueUnderItsTitleAndUnitAndItsEditFormTheDistanceInKm() throws Exception {
        Activity car = carScreen("Skoda Octavia");
        List<Activity> shown = AppStartRun.start(new Intent(car, SingleActivity.class)
                .putExtra("fragment_type", 20).putExtra("EXTRAS_RIDE_ID", 5001L).putExtra("screen_type_extras", 4));
        Activity detail = shown.get(shown.size() - 1);

        // Ride 5001: 18.4 km at 4.5 CZK/km, 27.6 km/h on average, 62 km/h at most.
        assertTrue(AppStartRun.describe(detail), waitFor(detail, "text: 83\ntext: Kč\ntext: Cost\ntext: 28\ntext: km/h\n"
                + "text: Average speed\ntext: 4.5\ntext: Kč/km\ntext: 62\ntext: km/h\ntext: Maximum speed\n"));
        // The distance 18.4 km is shown rounded to 18.
        assertTrue(AppStartRun.describe(detail), AppStartRun.describe(detail).contains("text: 18\ntext: km\n"));
        // The toolbar shows the screen's own title, not the app's name.
        assertNull(AppStartRun.views(detail, Toolbar.class).get(0).getTitle());

        AppStartRun.button(detail, "Edit").performClick();
        // The edit form opens as the next activity and must show the same 18 km under Distance.
        Activity edit = AppStartRun.next(detail).get();
        assertTrue(AppStartRun.describe(edit), waitFor(edit, "text: 18\ntext: km\ntext: Distance\n"));
    }

    @Test
    public void leavingTheFullScreenRideMapOnAHuaweiOnlyPhoneClosesIt() throws Exception {
        // With a package of this name installed, the full-screen map is expected to show its
        // alternative map view, as the assertion below checks.
        PackageInfo hmsCore = new PackageInfo();
        hmsCore.packageName = "com.huawei.hwid";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(hmsCore);
        Activity car = carScreen("Skoda Octavia");

        ActivityController<? extends Activity> map = AppStartRun.startController(new Intent(car, SingleActivity.class)
                .putExtra("fragment_type", 17).putExtra("ride_id", 5001L).putExtra("screen_type_extras", 24));
        FullscreenRideMapFragment shown = (FullscreenRideMapFragment) ((FragmentActivity) map.get())
                .getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertEquals(View.VISIBLE, ((MapLayoutBinding) DataBindingUtil.getBinding(shown.getView())).huaweiMap.getVisibility());
        // Back leaves the screen: it pauses and destroys only the map view it created.
        map.get().onBackPressed();
        // The test passes if the lifecycle runs through to destroy after Back without throwing.
        map.pause().stop().destroy();
    }

    /** Logs out and forgets the pairing, so the next test starts from a clean install again (the REST client is a singleton). */
    @After
    public void logOut() {
        // Logout errors are ignored, so the teardown also passes when a test never logged in;
        // stopPolling halts the client's background polling.
        XMCommServiceImpl.getInstance().clearErrors().onErrorResumeNext(Observable.empty()).toBlocking().subscribe();
        XMCommServiceImpl.getInstance().stopPolling();
    }

    /**
     * Logs in with the seeded account, pairs the phone with its PUK, allows the location and picks
     * the car whose row shows the given text; returns the car's screen.
     */
    static Activity carScreen(String carText) throws Exception {
        // The same path as the login test, but only the accepted PUK is entered.
        List<Activity> shown = AppStartRun.start(null);
        Activity login = shown.get(shown.size() - 1);
        AppStartRun.logIn(login);
        Activity pukScreen = AppStartRun.next(login).get();
        PukBinding puk = DataBindingUtil.getBinding(
                ((FragmentActivity) pukScreen).getSupportFragmentManager().getFragments().get(0).getView());
        puk.pukInput.setText("482913");
        puk.submitButton.performClick();
        ActivityController<? extends Activity> permissions = AppStartRun.next(pukScreen);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.pause().resume();
        Activity cars = AppStartRun.next(permissions.get()).get();
        // The seeded rows must be there before the list is searched.
        waitFor(cars, "Volkswagen Golf 1.5 TSI");
        RecyclerView list = AppStartRun.views(cars, RecyclerView.class).get(0);
        // Each position is scrolled into view and the looper idled, so that its row is bound; rows
        // off screen have no child view to match.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                // A null text matches any text view whose text contains carText.
                if (textView(list.getChildAt(i), null, carText) != null) {
                    list.getChildAt(i).performClick();
                    return AppStartRun.next(cars).get();
                }
            }
        }
        // No row in the whole list showed the text.
        throw new AssertionError("no car " + carText);
    }

    /** The button of the given text on the controls' tiles, once the car's capabilities have shown it. */
    private static Button tile(Activity controls, String text) throws InterruptedException {
        RecyclerView tiles = AppStartRun.views(controls, RecyclerView.class).get(0);
        // Up to 300 rounds with 100 ms pauses, about 30 s plus scrolling, for tiles that appear
        // only after the capabilities arrive.
        for (int i = 0; i < 300; i++) {
            for (int position = 0; position < tiles.getAdapter().getItemCount(); position++) {
                tiles.scrollToPosition(position);
                ShadowLooper.idleMainLooper();
                for (Button button : AppStartRun.views(controls, Button.class)) {
                    // contentEquals compares directly with the button's CharSequence.
                    if (text.contentEquals(button.getText())) {
                        return button;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no tile " + text);
    }

    /** Waits up to 30 s for work on other threads until the activity shows the text. */
    static boolean waitFor(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 300 && !AppStartRun.describe(activity).contains(text); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more, so text that appeared during the last round still counts.
        return AppStartRun.describe(activity).contains(text);
    }

    private static TextView textView(View view, String text) {
        // Passing the same text twice requires the whole shown text to equal it.
        return textView(view, text, text);
    }

    /** The first text view under the view showing the text, or only containing the part. */
    private static TextView textView(View view, String text, String part) {
        // A null text accepts any text view; otherwise the shown text must equal it. In both cases
        // the shown text must contain part.
        if (view instanceof TextView && (text == null || text.contentEquals(((TextView) view).getText()))
                && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        // Searches depth-first through the children in order, so the first match found in that
        // order is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text, part);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
