package com.melrorio.garbevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melrorio.garbevio.main.SingleActivity;

/**
 * The app's launcher entry: opens SingleActivity the way the widget and a push tap do (screen type 3,
 * the dashboard) and finishes. The screen guard then leads where the user's state requires.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, SingleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("screen_type_extras", 3);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }
}
