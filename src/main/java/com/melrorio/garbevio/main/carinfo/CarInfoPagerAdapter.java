/*
 * Feeds a ViewPager with one page per DriveSession in the list, and each page is an inflated
 * item_car_view whose ButtonsBinding receives that session. instantiateItem tags each page's root
 * view with its binding and position. getItemPosition reads those tags back and rebinds the page
 * to the session now at that position after setItems swaps the list. The page view itself is the
 * key object returned to the pager, which is why isViewFromObject compares by identity.
 */
package com.melrorio.garbevio.main.carinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.model.DriveSession;
import com.melrorio.garbevio.databinding.ButtonsBinding;

import java.util.List;

/**
 * Page adapter for ViewPager. Fills the particular views with logic.
 */
public class CarInfoPagerAdapter extends PagerAdapter {

    private Context context;
    private List<DriveSession> items;

    public CarInfoPagerAdapter(Context context, List<DriveSession> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no pages are created.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof View) {
            View view = (View) object;
            Object viewBinding = view.getTag(R.id.view_binding);
            Object positionObject = view.getTag(R.id.binding_viewpager_position);
            if (viewBinding instanceof ButtonsBinding && positionObject instanceof Integer) {
                int position = (int) positionObject;
                // Skips the rebind when the new list is null or shorter than the stored position.
                // For example, a page tagged with position 3 keeps its old session when the list
                // now holds 2 items.
                if (items != null && position < items.size()) {
                    DriveSession currentValue = items.get(position);
                    ((ButtonsBinding) viewBinding).setButtonsViewModel(currentValue);
                }
            }
        }
        // The super implementation's return value is kept, so the pager neither recreates nor
        // moves the page; only its bound data is refreshed.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewDataBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(context),
                        R.layout.item_car_view,
                        container,
                        false);
        View viewItem = binding.getRoot();
        if (binding instanceof ButtonsBinding) {
            DriveSession currentValue = items.get(position);
            ((ButtonsBinding) binding).setButtonsViewModel(currentValue);
            viewItem.setTag(R.id.view_binding, binding);
            viewItem.setTag(R.id.binding_viewpager_position, position);
        }
        container.addView(viewItem);
        return viewItem;
    }

    public List<DriveSession> getItems() {
        return items;
    }

    public void setItems(List<DriveSession> items) {
        this.items = items;
    }
}
