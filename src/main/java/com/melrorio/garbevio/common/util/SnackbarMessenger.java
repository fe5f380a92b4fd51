/*
 * Turns the MessageNotifier calls into top snackbars on the given activity. Errors use the error
 * color, info messages the info color, and plain messages take the error path without forcing. All
 * three go through one private method, which applies the shared time gate, picks the parent view,
 * sets the text to white and shows the snackbar.
 */
package com.melrorio.garbevio.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.androidadvance.topsnackbar.TSnackbar;
import com.melrorio.garbevio.R;

import timber.log.Timber;

/**
 * Shows messages to the user as snackbars. A message that is not forced is dropped when another
 * one was shown less than 500 ms before.
 */
public class SnackbarMessenger implements MessageNotifier {
    private final Activity activity;

    /**
     * Starts at 0, so the first message always passes the gate.
     */
    private long lastShownTime;

    public SnackbarMessenger(Activity activity) {
        this.activity = activity;
    }

    private void setSnackbarBackground(TSnackbar snackbar, @ColorRes int colorId) {
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, colorId));
    }

    private void setSnackbarTextColor(TSnackbar snackbar, @ColorRes int colorId) {
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(ContextCompat.getColor(activity, colorId));
    }

    private void showSnackbar(String text, @ColorRes int backgroundColorId, boolean importance) {
        // Example: with the last snackbar at 10000 ms, a call at 10400 is dropped unless
        // importance is true, and one at 10501 is shown. Because the test is strict, a call
        // exactly 500 ms later is dropped.
        if (importance || (lastShownTime + 500) < System.currentTimeMillis()) {
            View mainContent = activity.findViewById(R.id.main_content);
            if (mainContent == null) {
                Timber.e("Snackbar can't be displayed properly, because view with R.id.main_content id hasn't been found.");
                // Falls back to the activity's root content view so the message still appears.
                mainContent = activity.findViewById(android.R.id.content);
            }

            TSnackbar snackBar = TSnackbar.make(mainContent, text, TSnackbar.LENGTH_LONG);
            setSnackbarTextColor(snackBar, android.R.color.white);
            setSnackbarBackground(snackBar, backgroundColorId);
            snackBar.show();

            // Updated only when a snackbar is shown, so dropped messages do not extend the window.
            lastShownTime = System.currentTimeMillis();
        } else {
            Timber.v("Snackbar message ignored.");
        }
    }

    @Override
    public void showErrorMessage(String message, boolean importance) {
        showSnackbar(message, R.color.error, importance);
    }

    @Override
    public void showInfoMessage(String message) {
        showSnackbar(message, R.color.info, false);
    }

    @Override
    public void showMessage(String message) {
        // Plain messages get the error color and can be dropped by the time gate.
        showErrorMessage(message, false);
    }
}
