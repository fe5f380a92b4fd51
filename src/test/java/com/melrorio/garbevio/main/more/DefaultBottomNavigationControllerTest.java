/*
 * Inflates activity_single in a Robolectric activity and hands its bottom bar to
 * DefaultBottomNavigationController. It runs applyAccessibility, then walks the bar's view tree
 * collecting every content description it finds. Exactly the five tab titles are expected, in tab
 * order.
 */
package com.melrorio.garbevio.main.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorio.garbevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

/**
 * The bar of activity_single shows the five tabs; the accessibility workaround moves each tab's
 * title into its content description.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultBottomNavigationControllerTest {

    @Test
    public void tabTitlesBecomeContentDescriptions() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewGroup root = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_single, null);
        activity.setContentView(root);
        // Runs the main looper's pending work so the inflated bar has finished setting itself up
        // before the controller touches it.
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationController controller = new DefaultBottomNavigationController(null);

        // The bar is taken as the root's third child; the cast fails if the layout's child order
        // changes.
        controller.setBottomNavigation((BottomNavigation) root.getChildAt(2));
        controller.applyAccessibility();

        List<CharSequence> descriptions = new ArrayList<>();
        // The walk includes the bar itself and all its descendants, so any other view there with a
        // description would make the list longer than five.
        collectDescriptions(root.getChildAt(2), descriptions);
        assertEquals(Arrays.asList(activity.getString(R.string.nav_dashboard), activity.getString(R.string.nav_location),
                activity.getString(R.string.nav_controls), activity.getString(R.string.nav_rides),
                activity.getString(R.string.nav_more)), descriptions);
    }

    /**
     * Pre-order walk: a view's description is added before those of its children, so the list
     * follows the layout order of the tabs.
     */
    private static void collectDescriptions(View view, List<CharSequence> out) {
        if (view.getContentDescription() != null) {
            out.add(view.getContentDescription().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectDescriptions(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
