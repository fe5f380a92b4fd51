package com.melrorio.garbevio.link;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melrorio.garbevio.AppStartRun;
import com.melrorio.garbevio.databinding.ImmobilizationBinding;
import com.melrorio.garbevio.main.SingleActivity;

import cz.garbevio.communication.model.enums.XMEnabled;
import cz.garbevio.communication.model.enums.XMParameters;

import java.util.List;

import org.junit.Test;

import box.CarBoxStandIn;
import portal.PortalFixture;

public class SecureByAppOnPortalTest extends LinkTestBase {

    /**
     * Connected, the security screen's secure-by-app switch, confirmed, goes to the box over the link
     * (not the portal), and the switch follows the box's value.
     */
    @Test
    public void theSecureByAppSwitchReachesTheBoxAndTheScreenFollows() throws Exception {
        Activity dashboard = AppStartRun.pickCar("City car");
        CarBoxStandIn box = AppStartRun.boxes.get("BOX-102");
        waitForSettledLink();
        // The two extras choose what SingleActivity shows; the test expects it to hold a fragment
        // whose view has an ImmobilizationBinding.
        List<Activity> shown = AppStartRun.start(new Intent(dashboard, SingleActivity.class)
                .putExtra("screen_type_extras", 34).putExtra("fragment_type", 29));
        FragmentActivity screen = (FragmentActivity) shown.get(shown.size() - 1);
        ImmobilizationBinding binding = DataBindingUtil.getBinding(screen.getSupportFragmentManager().getFragments().get(0).getView());
        // Opening the screen may force a reconnect, so the link is settled again before the switch
        // is used.
        waitForSettledLink();
        AppStartRun.waitFor("the secure-by-app switch", () -> binding.lockSwitchTwo.isShown() && binding.lockSwitchTwo.isEnabled());

        binding.lockSwitchTwo.performClick();
        AppStartRun.waitFor("the confirmation", () -> screen.getSupportFragmentManager().findFragmentByTag("FTM_DIALOG_PROMPT") != null);
        ((AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("FTM_DIALOG_PROMPT")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStartRun.waitFor("secure by app at the box", () -> box.get(XMParameters.SECURE_BY_APP) == XMEnabled.ENABLED.getValue());
        AppStartRun.waitFor("the screen's switch", () -> binding.lockSwitchTwo.isShown() && binding.lockSwitchTwo.isChecked());
        // An empty command list at the portal shows the change travelled only over the link.
        assertTrue(PortalFixture.start().commands().isEmpty());

        // Changing the value at the box alone must uncheck the switch.
        box.set(XMParameters.SECURE_BY_APP, XMEnabled.DISABLED.getValue());
        AppStartRun.waitFor("the screen to follow the box", () -> !binding.lockSwitchTwo.isChecked());
    }
}
