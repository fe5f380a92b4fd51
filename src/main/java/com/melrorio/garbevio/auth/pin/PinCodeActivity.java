/*
 * Hosts the PIN entry fragment and reports its outcome: as the fragment's PinCallback, it turns
 * the verdict into the activity result. Its two factory intents open it in a new task and carry a
 * flag that the fragment reads to enable deactivation or car unlock. When started for a result it
 * finishes on stop and lets back cancel; otherwise back sends the task to the background.
 */
package com.melrorio.garbevio.auth.pin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.util.ActionHandler;
import com.melrorio.garbevio.databinding.ToolbarBinding6;

import javax.inject.Inject;

public class PinCodeActivity extends BaseActivity implements PinViewModel.PinCallback {

    private static final String BOOLEAN_IS_PIN_BACKGROUND_CONNECT = "BOOLEAN_IS_PIN_BACKGROUND_CONNECT";
    private static final String BOOLEAN_IS_PIN_REMOTE_UNLOCK = "BOOLEAN_IS_PIN_REMOTE_UNLOCK";

    public static Intent createBackgroundConnectIntent(Context context) {
        Intent intent = new Intent(context, PinCodeActivity.class);
        intent.putExtra(BOOLEAN_IS_PIN_BACKGROUND_CONNECT, true);
        // NEW_TASK lets a context outside an activity start it, and CLEAR_TOP removes any
        // activities above an existing instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle args = new Bundle();
        // The screen type is stored under "screen_type_extras" next to the flag, and both
        // factories use the same value.
        args.putInt("screen_type_extras", 14);
        intent.putExtras(args);
        return intent;
    }

    public static Intent createRemoteUnlockIntent(Context context) {
        Intent intent = new Intent(context, PinCodeActivity.class);
        intent.putExtra(BOOLEAN_IS_PIN_REMOTE_UNLOCK, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle args = new Bundle();
        args.putInt("screen_type_extras", 14);
        intent.putExtras(args);
        return intent;
    }

    @Inject
    ActionHandler pinController;

    ToolbarBinding6 pinBinding;

    private boolean calledForResult;

    @Override
    public void onResult(boolean yes) {
        // true maps to RESULT_OK and false to RESULT_CANCELED. The activity is not finished here.
        setResult(yes ? RESULT_OK : RESULT_CANCELED);
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected boolean suppressGetValueSubscriptions() {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (calledForResult) {
            pinController.clickVerifyPINCancel();
            super.onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinBinding = DataBindingUtil.setContentView(this, R.layout.activity_pin_code);
        pinBinding.setViewModel(toolbarViewModel);

        if (savedInstanceState == null) {
            // Checked only on first creation, when no saved state exists.
            calledForResult = getCallingActivity() != null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (calledForResult) {
            // A result-mode PIN screen never stays in the background: leaving it finishes the
            // activity, which returns whatever result has been set.
            finish();
        }
    }
}
