/*
 * Opens the new-car screen by inflating activity_new_car through data binding after the activity
 * component injects it.
 */
package com.melrorio.garbevio.car.newcar;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.databinding.LinearBinding;

public class NewCarActivity extends BaseActivity {
    @Override
    protected void injectActivity() {
        // Runs the activity component's inject on this instance.
        getActivityComponent()
                .inject(this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_new_car);
    }
}
