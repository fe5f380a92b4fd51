/*
 * Declares everything a screen can ask of navigation: opening app screens by screen type or
 * through named openers, showing dialogs and toasts, handing off to other apps, and running the
 * screen guard. Navigator implements it for a single activity. A NavigationListener set here is
 * told before each allowed screen start. handleOriginalIntent replays an intent that a guard
 * redirect held back.
 */
package com.melrorio.garbevio.common.navigation;

import android.content.Intent;
import android.os.Bundle;

import com.melrorio.garbevio.common.enumerator.FeatureType;
import com.melrorio.garbevio.common.fragment.AlertDialogFragment;
import com.melrorio.garbevio.model.LocationPoint;

public interface AppNavigator {
    void setNavigationListener(NavigationListener navigationListener);

    void clearNavigationListener();

    void clearAllData();

    void showErrorDialog(String text, String message);

    void finishWithWidgetResult(int appWidgetId);

    void showInfoDialog();

    void shareDebugLogs();

    void handleOriginalIntent();

    /**
     * Returns true when the guard redirected elsewhere, and the caller must then not start intent.
     * Writes the screen type, and any held intent, into bundle and copies the bundle into intent,
     * so bundle must be non-null.
     */
    boolean checkGuardAndRedirect(int screenType, Intent intent, Bundle bundle);

    void openAuthorizedCars(boolean isLoginFlow);

    void showLogoutDialog();

    void showConfirmDialog(String title, String message, String okButton, AlertDialogFragment.IAlertDialog listener);

    void showCustomDialog(String msg, String title, String okButton, String btnCancel, AlertDialogFragment.IAlertDialog listener);

    void showToast(String msg);

    void requestPermission1004();

    void openPermissions(FeatureType featureType);

    void requestPermission1006();

    void openFragment2ClearStack();

    void openCarSelection(boolean afterActiveCarChanged);

    void openFragment4ClearStack();

    void openFragment14();

    void openFragment15();

    void openContacts();

    void openFragment3();

    void openRefuelingDetail(long refuelingId);

    void openFragment16();

    void openNotifications();

    void openFragment18();

    void openFragment19();

    void openFragment28();

    void openFragment29();

    void openFragment30();

    void openFragment6();

    void openRideFragment33(Long rideId);

    void openRideFragment20(Long rideId);

    void openRideDetail(Long rideId);

    void openFragment31();

    void openFragment32();

    void openOngoingRide();

    /**
     * The result comes back to the hosting activity under requestCode.
     */
    void openPinCodeForResult(int requestCode);

    void openFragment36();

    void openFragment35();

    void openFragment37();

    void openUnsupportedVersion();

    void openUrl(String url);

    void sendMail(String mailTo);

    void openAbout();

    void close();

    /**
     * Accepts only the screen types that Navigator's switch lists; any other type is logged and
     * ignored.
     */
    void showScreen(int screenType);

    void openCreatePin(boolean initMode);

    /**
     * Back on the standalone create-PIN screen: the app goes to the background, the screen stays.
     */
    void closeCreatePin();

    /**
     * Back on the PUK screen: the app goes to the background, the screen stays.
     */
    void handlePukBackPressed();

    void hideKeyboard();

    void navigateBack();

    void openMap(LocationPoint locationPoint);

    void openAppSettings();

    void dialPhone(String phone);

    void openPlayStore();

    void refreshData();
}
