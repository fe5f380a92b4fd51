/*
 * Keeps a third-party BottomNavigation bar in step with the fragment on screen and patches the
 * bar's item labels for accessibility. setBottomNavigation must be called first. Until then,
 * onFragmentTypeChanged and selectTab return without effect. applyAccessibility called before then
 * only logs an error, because the null parent throws inside the try. onFragmentTypeChanged maps a
 * fragment type to a tab index, and selectTab changes the selection only when needed, warning
 * BottomNavigationViewModel first. applyLabelWorkaround walks the view tree using reflection.
 */
package com.melrorio.garbevio.main.more;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melrorio.garbevio.common.util.ToastFactory;
import com.melrorio.garbevio.main.BottomNavigationViewModel;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;
import it.sephiroth.android.library.bottomnavigation.BottomNavigationItem;

import timber.log.Timber;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DefaultBottomNavigationController implements BottomNavigationController {

    /**
     * Null until setBottomNavigation is called. Each method checks for null or catches the
     * resulting failure.
     */
    private BottomNavigation bottomNavigation;
    private final BottomNavigationViewModel mainNavigator;

    public DefaultBottomNavigationController(BottomNavigationViewModel mainNavigator) {
        this.mainNavigator = mainNavigator;
    }

    /**
     * Selects tabIndex unless that tab is already selected or the current tab is listed in
     * excepts. Example: selectTab(0, 2) leaves tab 2 selected if it is current, but moves from tab
     * 1 to tab 0.
     */
    private void selectTab(int tabIndex, int... excepts) {
        if (bottomNavigation == null) {
            return;
        }

        int currentIndex = bottomNavigation.getSelectedIndex();
        if (currentIndex == tabIndex) {
            return;
        }

        for (int except : excepts) {
            if (currentIndex == except) {
                return;
            }
        }

        // Called before setSelectedIndex so the view model is told in advance to ignore the next
        // selection it sees.
        mainNavigator.ignoreNextSelection();
        bottomNavigation.setSelectedIndex(tabIndex, true);
    }

    private void applyLabelWorkaround(ViewGroup parent) {
        // Moves the private item titles into content descriptions and shows them in a toast on long click.

        try {
            // An empty group ends the recursion. Only ViewGroups are ever passed in here.
            if(parent.getChildCount() <= 0) {
                return;
            }

            // The library keeps its item view base class package-private, so it is reached by name.
            Class<?> itemViewClass = Class.forName("it.sephiroth.android.library.bottomnavigation.BottomNavigationItemViewAbstract");
            // getMethod finds only public methods, so getItem must be public. setAccessible allows
            // the call even though the declaring class is not public.
            Method getItem = itemViewClass.getMethod("getItem");
            getItem.setAccessible(true);

            // Every child is examined, and non-item ViewGroups are recursed into, so item views at
            // any depth are reached.
            for(int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if(itemViewClass.isInstance(child)) {
                    BottomNavigationItem item = (BottomNavigationItem) getItem.invoke(child);

                    try {
                        // The title is read, copied into the view's content description, and then
                        // set to an empty string on the item.
                        Field privateTitle = BottomNavigationItem.class.getDeclaredField("title");
                        privateTitle.setAccessible(true);

                        String title = (String) privateTitle.get(item);
                        // An already empty title skips the rest of the loop body, including the
                        // listener and the recursion. A second pass therefore keeps the content
                        // descriptions from the first pass.
                        if(TextUtils.isEmpty(title)) {
                            continue;
                        }
                        child.setContentDescription(title);
                        privateTitle.set(item, "");
                    } catch (Exception e) {
                        // A failure here is logged for that item only, and the long-click listener
                        // is still attached.
                        Timber.e(e, "Failed to access private title");
                    }

                    // Shows the view's content description as it is at click time. Returning true
                    // consumes the long click.
                    child.setOnLongClickListener(v -> {
                        ToastFactory.makeText(v.getContext(), v.getContentDescription(), Toast.LENGTH_SHORT).show();
                        return true;
                    });
                }

                if(child instanceof ViewGroup) {
                    applyLabelWorkaround((ViewGroup) child);
                }
            }
        }catch (Exception e) {
            Timber.e("Failed to work around bottom navigation children");
        }

    }

    @Override
    public void setBottomNavigation(BottomNavigation bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    public void applyAccessibility() {
        // Only child views that already exist are visited, so this must run after the bar holds
        // its item views.
        applyLabelWorkaround(bottomNavigation);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public void onFragmentTypeChanged(int fragmentType) {

        if (bottomNavigation == null) {
            return;
        }

        // Maps fragment types to tab indexes 0 to 4. A type without a case, such as 5, only logs
        // an error and leaves the selection unchanged. Type 18 selects tab 0 unless tab 2 is
        // current.
        switch (fragmentType) {
            case 1:
                selectTab(0);
                break;
            case 2:
                selectTab(1);
                break;
            case 3:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 15:
            case 16:
            case 19:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 35:
            case 36:
            case 37:
            case 38:
                selectTab(4);
                break;
            case 4:
            case 13:
            case 17:
            case 20:
            case 33:
                selectTab(3);
                break;
            case 14:
                selectTab(2);
                break;
            case 18:
                selectTab(0, 2);
                break;
            default:
                Timber.e("FragmentType %d does not have BottomNavigation index set!", fragmentType);
                break;
        }
    }
}
