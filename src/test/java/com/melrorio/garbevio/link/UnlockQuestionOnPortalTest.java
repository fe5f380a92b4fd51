package com.melrorio.garbevio.link;

import static com.melrorio.garbevio.link.NotificationActionsOnPortalTest.CONNECTED;
import static com.melrorio.garbevio.link.NotificationActionsOnPortalTest.SCANNING;
import static com.melrorio.garbevio.link.NotificationActionsOnPortalTest.actions;
import static com.melrorio.garbevio.link.NotificationActionsOnPortalTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melrorio.garbevio.AppStartRun;
import com.melrorio.garbevio.common.activity.InvisibleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import box.CarBoxStandIn;

/** The question the notification's Unlock asks without a link; a class of its own, so it starts from a clean install. */
public class UnlockQuestionOnPortalTest extends LinkTestBase {

    /**
     * Without a link, Unlock asks the user to confirm the unlock over the portal; the question stays
     * when the user unlocks the phone to answer it.
     */
    @Test
    public void theUnlockQuestionStaysWhenThePhoneIsUnlocked() throws Exception {
        AppStartRun.pickCar("City car");
        CarBoxStandIn box = AppStartRun.boxes.get("BOX-102");
        AppStartRun.waitFor("the connected notification", () -> actions().equals(CONNECTED) && linkUp());
        press("Disconnect");
        waitForAppTimer("the autoconnect's settings cache", SETTINGS_CACHE_MS);
        AppStartRun.waitFor("the link to drop", () -> actions().equals(SCANNING) && !linkUp() && !box.isLinked());

        press("Unlock");
        Intent[] started = {null};
        AppStartRun.waitFor("the unlock question", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity question = AppStartRun.startController(started[0]).get();
        assertEquals(InvisibleActivity.class, question.getClass());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertFalse(question.isFinishing());
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) question).getSupportFragmentManager()
                .findFragmentByTag("FTM_DIALOG_PROMPT");
        assertTrue(dialog.getDialog().isShowing());
    }
}
