/*
 * Turns navigation requests from one BaseActivity into activity starts, dialogs and intents for
 * other apps. Most screen openers fill a Bundle and pass it through launchActivityInternal to
 * startGuardedActivity, which asks ScreenGuard, through checkGuardAndRedirect, whether the
 * requested screen type may be shown. When the guard names another screen, the requested intent is
 * kept in pendingIntent and the guard's screen opens instead. That screen's own guarded start
 * nests the kept intent under Intent.EXTRA_INTENT, and handleOriginalIntent later replays it.
 * Hand-offs to the browser, mail, dialer, maps, store and settings call startActivity directly and
 * skip the guard.
 */
package com.melrorio.garbevio.common.navigation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import com.melrorio.garbevio.auth.login.LoginActivity;
import com.melrorio.garbevio.auth.pin.CreatePinActivity;
import com.melrorio.garbevio.auth.pin.PinCodeActivity;
import com.melrorio.garbevio.auth.puk.PukCodeActivity;
import com.melrorio.garbevio.car.authorized.AuthorizedCarsActivity;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.enumerator.FeatureType;
import com.melrorio.garbevio.common.exception.ActivityNotResolved;
import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.common.fragment.BluetoothUnsupportedFragment;
import com.melrorio.garbevio.common.util.ColorAnimatorFactory;
import com.melrorio.garbevio.common.util.DeviceSettings;
import com.melrorio.garbevio.common.util.KeyboardUtils;
import com.melrorio.garbevio.common.util.ToastFactory;
import com.melrorio.garbevio.connectivity.PukAuthorization;
import com.melrorio.garbevio.guard.ScreenGuard;
import com.melrorio.garbevio.guard.info.GuardInfo;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.model.LocationPoint;
import com.melrorio.garbevio.main.SingleActivity;
import com.melrorio.garbevio.main.UnsupportedVersionActivity;
import com.melrorio.garbevio.notification.NotificationsActivity;
import com.melrorio.garbevio.permissions.PermissionsActivity;
import com.melrorio.garbevio.repository.AccountRepository;
import com.melrorio.garbevio.ride.ongoing.OngoingRideActivity;
import com.melrorio.garbevio.settings.AboutActivity;
import com.melrorio.garbevio.settings.ContactsActivity;
import com.melrorio.garbevio.settings.UserSettings;

import timber.log.Timber;

import java.util.List;
import java.util.Locale;

public class Navigator implements AppNavigator {

    private final BaseActivity activity;
    /**
     * Supplies the options bundle used for each guarded start that the guard allows.
     */
    private final ColorAnimatorFactory activityOptionsHelper;
    /**
     * Maps each requested screen type to the GuardInfo of the screen that may actually be shown.
     */
    private final ScreenGuard screenRedirectGuard;
    private final DeviceSettings screenGuardValidator;
    private final AccountRepository dataRepository;
    private final UserSettings settingsRepository;
    private final LocalizedStrings authRepository;
    private final PukAuthorization logRepository;
    /**
     * Optional. When set, it is called after a guard check passes and just before a screen starts.
     * It is not called on a redirect, for dialogs, or when another app is started.
     */
    private NavigationListener navigationListener;
    /**
     * Intent whose guard check failed. It is held until the next guarded start attaches it to that
     * screen's extras under Intent.EXTRA_INTENT and clears it. If a second check fails while one
     * is held, the held intent is nested inside the new one, and the new one is held instead.
     */
    private Intent pendingIntent;

    public Navigator(BaseActivity activity,
                     LocalizedStrings authRepository,
                     UserSettings settingsRepository,
                     AccountRepository dataRepository,
                     PukAuthorization logRepository,
                     ColorAnimatorFactory activityOptionsHelper,
                     ScreenGuard screenRedirectGuard,
                     DeviceSettings screenGuardValidator) {
        this.activity = activity;
        this.authRepository = authRepository;
        this.settingsRepository = settingsRepository;
        this.dataRepository = dataRepository;
        this.logRepository = logRepository;
        this.activityOptionsHelper = activityOptionsHelper;
        this.screenRedirectGuard = screenRedirectGuard;
        this.screenGuardValidator = screenGuardValidator;
    }

    /**
     * A requestCode of -1 is what startImplicitActivityForResult treats as a plain startActivity.
     */
    private void startImplicitActivity(Intent intent) throws ActivityNotResolved {
        startImplicitActivityForResult(intent, -1);
    }

    /**
     * Confirms that at least one activity answers the intent under MATCH_DEFAULT_ONLY before
     * starting it. An unanswered intent therefore surfaces as the checked ActivityNotResolved
     * rather than as the ActivityNotFoundException that startActivity would throw. With no
     * activity, only an error is logged and nothing starts.
     */
    private void startImplicitActivityForResult(Intent intent, int requestCode) throws ActivityNotResolved {
        if (activity != null) {
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isIntentSafe = activities.size() > 0;
            if (isIntentSafe) {
                if (requestCode == -1) {
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                }
            } else {
                throw new ActivityNotResolved();
            }
        } else {
            Timber.e("StatementFragment or stateFragment.getActivity is null - error starting implicit intent.");
        }
    }

    private void launchActivityForResult(int screenType, Class<?> activityClass, int requestCode) {
        launchActivityInternal(screenType, activityClass, null, null, requestCode);
    }

    /**
     * Runs before every guard check, so it also runs for starts that the guard then redirects.
     * init() is chosen for target screen types 12 and 15, or whenever this navigator's activity is
     * a PukCodeActivity or LoginActivity; every other case calls clearSession(). Example: opening
     * screen 8 from a LoginActivity calls init(), while opening it from any other activity calls
     * clearSession().
     */
    private void onNavigatingTo(int screenType) {
        if ((12 == screenType) || (15 == screenType) || ((activity instanceof PukCodeActivity) || (activity instanceof LoginActivity))) {
            logRepository.init();
        } else {
            logRepository.clearSession();
        }
    }

    private boolean isActivityCreated() {
        return activity.isCreated();
    }

    /**
     * The throwable is dropped. A failed disconnect ends on car selection just like a completed
     * one.
     */
    private void onClearError(Throwable throwable) {
        openCarSelection(false);
    }

    private void onClearComplete() {
        openCarSelection(false);
    }

    /**
     * Opens the screen the guard chose in place of the requested one. Each case calls an opener
     * whose screen type equals the case value; for example, 14 opens PinCodeActivity for result
     * with request code 1008. The redirect therefore passes through the guard once more and
     * collects pendingIntent. An unmatched type is only logged, and pendingIntent stays held.
     */
    @SuppressLint("SwitchIntDef")
    private void redirectToScreen(GuardInfo guardInfo) {
        switch (guardInfo.getScreenType()) {
            case 0:
                openAuthorizedCars(true);
                break;
            case 13:
                openCreatePin(true);
                break;
            case 12:
                openLoginScreen();
                break;
            case 14:
                openPinCodeForResult(1008);
                break;
            case 15:
                openPinScreen();
                break;
            case 16:
                openPukScreen();
                break;
            case 22:
                openPermissionsScreen(guardInfo.getScreenType());
                break;
            default:
                Timber.e("Unsupported redirectTo ScreenType %s", guardInfo.getScreenType());
                break;
        }
    }

    /**
     * Passes flags 0, which setFlags applies, while the bundle and for-result variants pass null
     * and skip setFlags. On a freshly built intent, both leave no flags set.
     */
    private void launchActivity(int screenType, Class<?> activityClass) {
        launchActivityInternal(screenType, activityClass, 0, null, -1);
    }

    private void launchActivityWithFlags(int screenType, Class<?> activityClass, int intentFlags) {
        launchActivityInternal(screenType, activityClass, intentFlags, null, -1);
    }

    private void launchActivityWithBundle(int screenType, Class<?> activityClass, Bundle bundle) {
        launchActivityInternal(screenType, activityClass, null, bundle, -1);
    }

    /**
     * Does nothing unless the activity reports itself created. Builds an explicit intent for
     * activityClass and sets flags only when flagRes is non-null. The bundle and requestCode go
     * unchanged to startGuardedActivity, which replaces a null bundle.
     */
    private void launchActivityInternal(int screenType, Class<?> activityClass,
                                        Integer flagRes, Bundle bundle, int requestCode) {

        if (isActivityCreated()) {
            Intent intent = new Intent(activity, activityClass);
            if (flagRes != null) {
                intent.setFlags(flagRes);
            }

            startGuardedActivity(screenType, intent, bundle, requestCode);
        }
    }

    /**
     * Any exception from building or showing the dialog is logged and swallowed, so the caller
     * sees no failure and no dialog appears.
     */
    private void showAlertDialog(String region, String title, String msg, String okButton, AlertDialogFragment.IAlertDialog listener) {

        try {
            DialogFragment alertDialog = AlertDialogFragment.newInstance(region, title, msg, okButton, listener);
            alertDialog.setCancelable(true);
            alertDialog.show(activity.getSupportFragmentManager(), "FTM_DIALOG_PROMPT");
        } catch (Exception e) {
            Timber.e(e, "Failed to show dialog");
        }
    }

    private void openLoginScreen() {
        launchActivity(12, LoginActivity.class);
    }

    /**
     * Stores the given type under screen_type_extras, but checkGuardAndRedirect rewrites that key
     * with 22 before the start. When called from redirectToScreen, the value is 22 either way.
     */
    private void openPermissionsScreen(int extra) {
        if (isActivityCreated()) {
            Bundle bundle = new Bundle();
            bundle.putInt("screen_type_extras", extra);
            launchActivityWithBundle(22, PermissionsActivity.class, bundle);
        }
    }

    private void openPinScreen() {
        launchActivity(15, PinCodeActivity.class);
    }

    private void openPukScreen() {
        launchActivity(16, PukCodeActivity.class);
    }

    // Only checks the activity state; no request is issued.
    private void ignoreRequest(int requestCode, int resultCode) {
        isActivityCreated();
    }

    /**
     * Starts a ready-made intent, as handleOriginalIntent does, through the same guard path with
     * no extra bundle and no result.
     */
    private void launchIntentWithType(int screenType, Intent intent) {
        startGuardedActivity(screenType, intent, null, -1);
    }

    /**
     * Extras must be non-null because checkGuardAndRedirect writes into them. onNavigatingTo runs
     * first, then the guard, which may redirect and end the call here. Only an allowed start
     * builds transition options, notifies the listener and starts: plainly for requestCode -1,
     * otherwise for a result through ActivityCompat.
     */
    private void startGuardedActivity(int screenType, Intent intent, Bundle extras, int requestCode) {
        if (extras == null) {
            extras = new Bundle();
        }
        onNavigatingTo(screenType);
        if (checkGuardAndRedirect(screenType, intent, extras)) return;
        Bundle options = activityOptionsHelper.createBundle(activity);
        if (navigationListener != null) {
            navigationListener.onBeforeNavigate();
        }

        if (requestCode == -1) {
            activity.startActivity(intent, options);
        } else {
            ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
        }
    }

    /**
     * fragment_type in the bundle and the screen type given to the guard follow separate
     * numberings; here fragment 30 is opened as screen type 35.
     */
    @Override
    public void openFragment30() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 30);
        launchActivityWithBundle(35, SingleActivity.class, bundle);
    }

    @Override
    public void shareDebugLogs() {
        activity.shareDebugLogs();
    }

    @Override
    public void openContacts() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 26);
        launchActivityWithBundle(32, ContactsActivity.class, bundle);
    }

    /**
     * Shown directly under the tag FTM_DIALOG_INFO, so an exception from show reaches the caller,
     * unlike with showAlertDialog.
     */
    @Override
    public void showInfoDialog() {
        BluetoothUnsupportedFragment.newInstance().show(activity.getSupportFragmentManager(), "FTM_DIALOG_INFO");
    }

    @Override
    public void openFragment29() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 29);
        launchActivityWithBundle(34, SingleActivity.class, bundle);
    }

    @Override
    public void showErrorDialog(String title, String description) {
        showAlertDialog(null, title, description, null, null);
    }

    /**
     * clear_back_stack is 0x01 for the ClearStack openers and openFragment14, and 0x00 in
     * openCarSelection. It is read by the target, not here.
     */
    @Override
    public void openFragment4ClearStack() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 4);
        bundle.putInt("clear_back_stack", 0x01);
        launchActivityWithBundle(10, SingleActivity.class, bundle);
    }

    @Override
    public void openRefuelingDetail(long refuelingId) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 13);
        bundle.putLong("REFUELING_DETAIL_ID", refuelingId);
        launchActivityWithBundle(6, SingleActivity.class, bundle);
    }

    @Override
    public void openFragment19() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 19);
        launchActivityWithBundle(30, SingleActivity.class, bundle);
    }

    @Override
    public void openFragment18() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 18);
        launchActivityWithBundle(29, SingleActivity.class, bundle);
    }

    @Override
    public void openFragment6() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 6);
        launchActivityWithBundle(25, SingleActivity.class, bundle);
    }

    /**
     * SINGLE_TOP reuses an UnsupportedVersionActivity already on top of the task instead of
     * stacking a second one.
     */
    @Override
    public void openUnsupportedVersion() {
        launchActivityWithFlags(31, UnsupportedVersionActivity.class, Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Skips the guard. Any exception, such as a null url or no app handling the URI, shows the
     * long toast text from getUnableToOpenUrlError instead. Before the activity is created,
     * nothing happens.
     */
    @Override
    public void openUrl(String url) {
        if (isActivityCreated()) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(browserIntent);
            } catch (Exception e) {
                ToastFactory.makeText(activity, authRepository.getUnableToOpenUrlError(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * rideId is a boxed Long that putLong unboxes, so a null id throws here; the same holds in
     * openRideFragment33 and openRideFragment20.
     */
    @Override
    public void openRideDetail(Long rideId) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 17);
        bundle.putLong("ride_id", rideId);
        launchActivityWithBundle(24, SingleActivity.class, bundle);
    }

    @Override
    public void openFragment32() {

        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 32);
        launchActivityWithBundle(37, SingleActivity.class, bundle);
    }

    /**
     * Returns RESULT_OK with the widget id under EXTRA_APPWIDGET_ID, the form AppWidgetManager
     * expects, then finishes. Before the activity is created, nothing happens.
     */
    @Override
    public void finishWithWidgetResult(int appWidgetId) {
        if (isActivityCreated()) {
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            activity.setResult(Activity.RESULT_OK, resultValue);
            activity.finish();
        }
    }

    @Override
    public void showConfirmDialog(String title, String okButton, String cancelButton, AlertDialogFragment.IAlertDialog listener) {
        showAlertDialog(null, title, okButton, cancelButton, listener);
    }

    @Override
    public void showCustomDialog(String title, String msg, String okButton, String cancelButton, AlertDialogFragment.IAlertDialog listener) {
        showAlertDialog(title, msg, okButton, cancelButton, listener);
    }

    @Override
    public void clearNavigationListener() {
        navigationListener = null;
    }

    @Override
    public void openRideFragment33(Long rideId) {

        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 33);
        bundle.putLong("EXTRAS_RIDE_ID", rideId);
        launchActivityWithBundle(38, SingleActivity.class, bundle);
    }

    /**
     * CLEAR_TOP finishes the activities above an existing OngoingRideActivity in the task and
     * returns to it, rather than adding another copy; openAbout uses the same flag.
     */
    @Override
    public void openOngoingRide() {
        launchActivityWithFlags(5, OngoingRideActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void openFragment36() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 36);
        launchActivityWithBundle(40, SingleActivity.class, bundle);
    }

    @Override
    public void requestPermission1006() {
        ignoreRequest(1006, 1007);
    }

    /**
     * Accepts only strings starting with mailto:. MailTo splits such a string into recipient,
     * subject, cc and body extras of an ACTION_SEND intent. Any other string is logged and
     * dropped, and a null string throws. When no app answers the intent, the failure is only
     * logged.
     */
    @Override
    public void sendMail(String mailTo) {
        if (mailTo.startsWith("mailto:")) {
            MailTo mail = MailTo.parse(mailTo);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            // EXTRA_EMAIL takes an array, so the single recipient is wrapped.
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail.getTo()});
            intent.putExtra(Intent.EXTRA_SUBJECT, mail.getSubject());
            intent.putExtra(Intent.EXTRA_CC, mail.getCc());
            intent.putExtra(Intent.EXTRA_TEXT, mail.getBody());
            try {
                startImplicitActivity(intent);
            } catch (ActivityNotResolved activityNotResolved) {
                Timber.e(activityNotResolved, "Application supporting mailTo scheme not found.");
            }
        } else {
            Timber.e("Provided URL is not in MAIL TO SCHEME format. URL: %s", mailTo);
        }
    }

    /**
     * The intent always receives the bundle's extras before it may be held, so a held intent
     * carries its own screen_type_extras for handleOriginalIntent. Example: asking for screen 8
     * while the guard answers 15 holds the intent with screen_type_extras 8 and opens screen 15.
     * That start calls this method with 15; if the guard accepts 15, the held intent is attached
     * to the PIN screen and pendingIntent is cleared.
     */
    @Override
    public boolean checkGuardAndRedirect(int screenType, Intent intent, Bundle bundle) {
        //Check if user is allowed to navigate to targeted screen
        GuardInfo guardInfo = screenRedirectGuard.getTargetScreen(screenType);

        //Add destination type extra for verification again
        bundle.putInt("screen_type_extras", screenType);
        //Put pending intent if user tried to navigate to another screen
        if (pendingIntent != null) {
            bundle.putParcelable(Intent.EXTRA_INTENT, pendingIntent);
            // Cleared as soon as it is attached, so one held intent travels with one screen only.
            pendingIntent = null;
        }
        //Add extras to intent
        intent.putExtras(bundle);

        //If user is not allowed to navigate to target screen, redirect user.
        if (screenType != guardInfo.getScreenType()) {
            //Put intent to field so that it can be used after redirect.
            Timber.d("checkGuardAndRedirect redirecting to screenType %d", guardInfo.getScreenType());
            // Must be stored before redirectToScreen runs, because the redirect's own guarded
            // start reads pendingIntent during this same call.
            pendingIntent = intent;
            redirectToScreen(guardInfo);
            return true;
        } else {
            // Reached only when the guard accepts the requested type. Debug is enabled when the
            // target needs a car connection or when no PIN is required on app start.
            screenGuardValidator.setDebugEnabled(guardInfo.requiresCarConnection() || !settingsRepository.isRequiredPinOnAppStart());
        }
        return false;
    }

    @Override
    public void openFragment15() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 15);
        launchActivityWithBundle(27, SingleActivity.class, bundle);
    }

    /**
     * Resets the repository, then runs refreshData, which ends on car selection whether the
     * disconnect succeeds or fails.
     */
    @Override
    public void clearAllData() {
        Timber.d("Navigator - Clearing all data called.");
        dataRepository.reset();
        refreshData();
    }

    @Override
    public void openFragment2ClearStack() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 2);
        bundle.putInt("clear_back_stack", 0x01);
        launchActivityWithBundle(9, SingleActivity.class, bundle);
    }

    @Override
    public void openAbout() {
        launchActivityWithFlags(17, AboutActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Both branches use guard screen type 0 and fragment 7. The login flow, which redirectToScreen
     * uses, opens the dedicated AuthorizedCarsActivity; otherwise the fragment is hosted in
     * SingleActivity.
     */
    @Override
    public void openAuthorizedCars(boolean loginFlow) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 7);
        bundle.putBoolean("LOGIN_FLOW_BOOLEAN", loginFlow);

        if (loginFlow) {
            launchActivityWithBundle(0, AuthorizedCarsActivity.class, bundle);
        } else {
            launchActivityWithBundle(0, SingleActivity.class, bundle);
        }
    }

    @Override
    public void openFragment31() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 31);
        launchActivityWithBundle(36, SingleActivity.class, bundle);
    }

    /**
     * A null featureType throws from getValue. Before the activity is created, nothing happens.
     */
    @Override
    public void openPermissions(FeatureType featureType) {
        if (isActivityCreated()) {
            Bundle bundle = new Bundle();
            bundle.putInt("feature_type_extras", featureType.getValue());
            launchActivityWithBundle(22, PermissionsActivity.class, bundle);
        }
    }

    @Override
    public void close() {
        if (isActivityCreated()) {
            activity.finish();
        }
    }

    /**
     * Each case value matches the screen type its opener passes to the guard; for example, 27
     * opens fragment 15 as screen 27. The exception is 7, which shows the logout dialog and starts
     * nothing. Type 2 goes through openCreatePinSettings rather than openCreatePin. Unlisted types
     * are only logged.
     */
    @Override
    @SuppressLint("SwitchIntDef")
    public void showScreen(int screenType) {
        switch (screenType) {
            case 0:
                openAuthorizedCars(false);
                break;
            case 1:
                openFragment8();
                break;
            case 2:
                openCreatePinSettings(false);
                break;
            case 3:
                openCarSelection(false);
                break;
            case 8:
                openFragment3();
                break;
            case 27:
                openFragment15();
                break;
            case 28:
                openFragment16();
                break;
            case 29:
                openFragment18();
                break;
            case 30:
                openFragment19();
                break;
            case 7:
                showLogoutDialog();
                break;
            case 5:
                openOngoingRide();
                break;
            case 17:
                openAbout();
                break;
            case 42:
                openFragment38();
                break;
            default:
                Timber.e("Unsupported showScreen ScreenType %s", screenType);
                break;
        }
    }

    /**
     * initMode true opens the standalone CreatePinActivity as screen 13, the type redirectToScreen
     * handles. false opens fragment 10 in SingleActivity as screen 2. PIN_SETTINGS_MODE is true
     * here, while openCreatePinSettings sets it false and uses fragment 9.
     */
    @Override
    public void openCreatePin(boolean initMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("PIN_INIT_MODE", initMode);
        bundle.putBoolean("PIN_SETTINGS_MODE", true);

        if (initMode) {
            launchActivityWithBundle(13, CreatePinActivity.class, bundle);
        } else {
            bundle.putInt("fragment_type", 10);
            launchActivityWithBundle(2, SingleActivity.class, bundle);
        }
    }

    @Override
    public void closeCreatePin() {
        // Finishing would return to the screen the guard redirected from, which would redirect
        // here again.
        if (isActivityCreated()) {
            activity.moveTaskToBack(true);
        }
    }

    @Override
    public void handlePukBackPressed() {
        // As for create PIN: every screen behind this one needs the PUK first.
        if (isActivityCreated()) {
            activity.moveTaskToBack(true);
        }
    }

    @Override
    public void hideKeyboard() {
        if (isActivityCreated()) KeyboardUtils.hideKeyboard(activity);
    }

    @Override
    public void requestPermission1004() {
        ignoreRequest(1004, 1005);
    }

    @Override
    public void setNavigationListener(NavigationListener listener) {
        this.navigationListener = listener;
    }

    /**
     * Results return to the activity under requestCode; redirectToScreen passes 1008.
     */
    @Override
    public void openPinCodeForResult(int requestCode) {
        launchActivityForResult(14, PinCodeActivity.class, requestCode);
    }

    @Override
    public void openFragment16() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 16);
        launchActivityWithBundle(28, SingleActivity.class, bundle);
    }

    /**
     * Runs the activity's own back handling, the same path a Back key press takes.
     */
    @Override
    public void navigateBack() {
        if (isActivityCreated()) {
            activity.onBackPressed();
        }
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale. For example, 50.5
     * and 14.25 become geo:0,0?q=50.500000,14.250000(title). The intent is pinned to the Google
     * Maps package, with no guard and no created check. If that package is missing, startActivity
     * throws ActivityNotFoundException to the caller.
     */
    @Override
    public void openMap(LocationPoint locationPoint) {
        Uri addressUri = Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f(%s)", locationPoint.getLatitude(), locationPoint.getLongitude(), authRepository.getMapTitle()));
        Intent intent = new Intent(Intent.ACTION_VIEW, addressUri);
        intent.setPackage("com.google.android.apps.maps");
        activity.startActivity(intent);
    }

    @Override
    public void openRideFragment20(Long rideId) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 20);
        bundle.putLong("EXTRAS_RIDE_ID", rideId);
        launchActivityWithBundle(4, SingleActivity.class, bundle);
    }

    @Override
    public void openFragment3() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 3);
        launchActivityWithBundle(8, SingleActivity.class, bundle);
    }

    @Override
    public void openNotifications() {
        launchActivity(18, NotificationsActivity.class);
    }

    /**
     * Opens the system details page for this app's own package. NEW_TASK gives it its own task,
     * and NO_HISTORY with EXCLUDE_FROM_RECENTS keeps it out of the back stack and the recents list
     * once left.
     */
    @Override
    public void openAppSettings() {
        if (isActivityCreated()) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * The title parameter is the number appended to tel:. ACTION_DIAL only fills in the dialer and
     * places no call. Failures show the same toast as openUrl.
     */
    @Override
    public void dialPhone(String title) {
        if (!isActivityCreated()) return;
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + title));
            activity.startActivity(callIntent);
        } catch (Exception e) {
            ToastFactory.makeText(activity, authRepository.getUnableToOpenUrlError(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reached from showScreen for type 2. It opens fragment 9 instead of openCreatePin's fragment
     * 10.
     */
    public void openCreatePinSettings(boolean initMode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("PIN_INIT_MODE", initMode);
        bundle.putBoolean("PIN_SETTINGS_MODE", false);

        if (initMode) {
            launchActivityWithBundle(13, CreatePinActivity.class, bundle);
        } else {
            bundle.putInt("fragment_type", 9);
            launchActivityWithBundle(2, SingleActivity.class, bundle);
        }
    }

    /**
     * Tries the market: scheme first. If no store app answers, it opens the web store page for the
     * same package id, and a failure there reaches the caller.
     */
    @Override
    public void openPlayStore() {
        if (isActivityCreated()) {
            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            }
        }
    }

    @Override
    public void openFragment35() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 35);
        launchActivityWithBundle(39, SingleActivity.class, bundle);
    }

    @Override
    public void openFragment14() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 14);
        bundle.putInt("clear_back_stack", 0x01);
        launchActivityWithBundle(21, SingleActivity.class, bundle);
    }

    /**
     * disconnectCar is subscribed with item, error and completion callbacks. Items are ignored,
     * and both error and completion open car selection with afterActiveCarChanged false.
     */
    @Override
    public void refreshData() {
        dataRepository.disconnectCar()
                .subscribe(ignored -> {}, this::onClearError, this::onClearComplete);
    }

    /**
     * Only the positive button acts: it runs refreshData, which disconnects and then shows car
     * selection. The negative and cancel callbacks do nothing.
     */
    @Override
    public void showLogoutDialog() {
        showCustomDialog(authRepository.getLogoutTitle(), authRepository.getLogoutDescription(),
                authRepository.getLogoutYesButton(), authRepository.getLogoutNoButton(),
                new AlertDialogFragment.IAlertDialog() {

                    private static final long serialVersionUID = 2541224089517571721L;

                    @Override
                    public void onPositive() {
                        refreshData();
                    }

                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 3 is also the screen type that handleOriginalIntent falls back to when a held intent has no
     * screen_type_extras.
     */
    @Override
    public void openCarSelection(boolean afterActiveCarChanged) {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 1);
        bundle.putBoolean("active_car_changed", afterActiveCarChanged);
        bundle.putInt("clear_back_stack", 0x00);

        launchActivityWithBundle(3, SingleActivity.class, bundle);
    }

    /**
     * Public but absent from AppNavigator; reached through showScreen with type 42.
     */
    public void openFragment38() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 38);
        launchActivityWithBundle(42, SingleActivity.class, bundle);
    }

    /**
     * Replays the intent that a guard redirect held, read from this activity's own launch extras
     * under Intent.EXTRA_INTENT. Missing extras make the read throw, which is logged and treated
     * as no intent. The replay goes through the guard again and may be redirected once more.
     */
    @Override
    public void handleOriginalIntent() {
        if (isActivityCreated()) {
            Intent originalIntent = null;
            try {
                originalIntent = activity.getIntent().getExtras().getParcelable(Intent.EXTRA_INTENT);
            } catch (Exception e) {
                Timber.e(e, "Failed to read originalIntent");
            }
            if (originalIntent != null) {
                int screenType = originalIntent.getIntExtra("screen_type_extras", -1);
                if (screenType == -1) {
                    Timber.e("OriginalIntent extras doesn't contain screenType.");
                    screenType = 3;
                }

                launchIntentWithType(screenType, originalIntent);
            }
            // Runs whether or not an intent was replayed, finishing this activity after any replay
            // has been started from it.
            close();
        }
    }

    @Override
    public void showToast(String message) {
        ToastFactory.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Public but absent from AppNavigator; reached through showScreen with type 1.
     */
    public void openFragment8() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 8);
        launchActivityWithBundle(1, SingleActivity.class, bundle);
    }

    @Override
    public void openFragment28() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 28);
        launchActivityWithBundle(33, SingleActivity.class, bundle);
    }

    @Override
    public void openFragment37() {
        Bundle bundle = new Bundle();
        bundle.putInt("fragment_type", 37);
        launchActivityWithBundle(41, SingleActivity.class, bundle);
    }
}
