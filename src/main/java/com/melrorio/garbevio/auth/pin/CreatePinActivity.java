/*
 * Hosts the PIN creation and settings screen: it inflates the layout, binds the toolbar view model
 * and asks the injected FragmentNavigator to place the PIN fragment into main_content along with
 * the intent's extras.
 */
package com.melrorio.garbevio.auth.pin;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.databinding.AbstractToolbarRelativeBinding;

import javax.inject.Inject;

public class CreatePinActivity extends BaseActivity {

    @Inject
    protected FragmentNavigator fragmentNavigator;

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
        // Back is handled entirely by the navigator's closeCreatePin, and the default back
        // behaviour never runs.
        navigator.closeCreatePin();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AbstractToolbarRelativeBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_create_pin);

        // 11 is the same type number that CreatePinFragment reports. That fragment reads the
        // PIN_INIT_MODE and PIN_SETTINGS_MODE flags from its arguments.
        fragmentNavigator.addFragmentIfAbsent(
                11, R.id.main_content, getIntent().getExtras());

        binding.setViewModel(toolbarViewModel);
    }


}
