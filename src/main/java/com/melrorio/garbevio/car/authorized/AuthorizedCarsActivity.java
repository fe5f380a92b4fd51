/*
 * Hosts the authorized-cars screen: it inflates its layout, adds fragment type 7 with the
 * launching intent's extras, and binds the toolbar model. Results for request code 1001 are passed
 * to the injected EnableRequest as success or failure.
 */
package com.melrorio.garbevio.car.authorized;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.activity.BaseActivity;
import com.melrorio.garbevio.common.activity.FragmentNavigator;
import com.melrorio.garbevio.connectivity.EnableRequest;
import com.melrorio.garbevio.databinding.ToolbarLayoutBinding;

public class AuthorizedCarsActivity extends BaseActivity {

    EnableRequest carsViewModel;
    ToolbarLayoutBinding binding;
    protected FragmentNavigator fragmentNavigator;
    
    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_authorized_cars);

        // The number 7 is the value AuthorizedCarsFragment reports from getFragmentType.
        fragmentNavigator.addFragmentIfAbsent(7, R.id.main_content, getIntent().getExtras());

        binding.setViewModel(toolbarViewModel);
    }
    
    @Override
    protected boolean suppressGetValueSubscriptions() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 is forwarded; RESULT_OK maps to true, and any other result,
        // including a cancel, maps to false.
        if (requestCode == 1001) {
            boolean success = (resultCode == RESULT_OK);

            carsViewModel.completeSubscribers(success);
        }
    }

    /**
     * Back sends the whole task to the background instead of finishing this activity.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

}
