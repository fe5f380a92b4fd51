/*
 * Binds the car screen layout's views to a LocalizedStrings object: it sets two button labels from
 * it and, on the first pass, applies fonts and elevation. The constructor maps 23 views, clears
 * their tags and calls invalidateAll, which sets the initial-binding bit and asks for a rebind.
 * setLocalization sets the localization bit and also asks for a rebind. executeBindings then takes
 * and clears dirtyFlags under the lock and runs only the blocks whose bits are set.
 */
package com.melrorio.garbevio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.navigation.Navigator;
import com.melrorio.garbevio.binding.BindingAdapters;
import com.melrorio.garbevio.localization.LocalizedStrings;

public class CarFragmentBinding extends LocalizationBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps each layout view id to its slot, 6 to 22, in the bindings array that mapBindings fills.
     * The constructor reads those slots by index, so changing a number here changes which view
     * each cast receives.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.idle_mode, 6);
        viewsWithIds.put(R.id.car_image_container, 7);
        viewsWithIds.put(R.id.img_car, 8);
        viewsWithIds.put(R.id.img_car_front_left, 9);
        viewsWithIds.put(R.id.img_car_rear_left, 10);
        viewsWithIds.put(R.id.img_car_front_right, 11);
        viewsWithIds.put(R.id.img_car_rear_right, 12);
        viewsWithIds.put(R.id.img_car_trunk, 13);
        viewsWithIds.put(R.id.img_car_engine, 14);
        viewsWithIds.put(R.id.car_overlay_container, 15);
        viewsWithIds.put(R.id.img_car_lights, 16);
        viewsWithIds.put(R.id.img_car_warning, 17);
        viewsWithIds.put(R.id.ride_mode, 18);
        viewsWithIds.put(R.id.car_image_container_side, 19);
        viewsWithIds.put(R.id.img_car_side, 20);
        viewsWithIds.put(R.id.car_overlay_container_side, 21);
        viewsWithIds.put(R.id.img_car_lights_side, 22);
    }

    /**
     * Root view of the layout, taken from slot 0 of the bindings array.
     */
    private final FrameLayout frameRoot;

    // 0x2: localization changed, 0x4: initial binding
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks root and fills an array of 23 view references, which the private
     * constructor then casts slot by slot.
     */
    public CarFragmentBinding(@NonNull DataBindingComponent
            bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, includes,
                viewsWithIds));
    }

    private CarFragmentBinding(DataBindingComponent bindingComponent,
                               View root, Object[] bindings) {
        // The 0 passed up fits the fact that this class registers no observables, which is why
        // onFieldChange returns false for every call. Each cast must match the view type at its
        // slot, or construction fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[19]
                , (RelativeLayout) bindings[15]
                , (RelativeLayout) bindings[21]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (FrameLayout) bindings[6]
                , (ImageView) bindings[8]
                , (ImageView) bindings[14]
                , (ImageView) bindings[9]
                , (ImageView) bindings[11]
                , (ImageView) bindings[16]
                , (ImageView) bindings[22]
                , (ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[20]
                , (ImageView) bindings[13]
                , (ImageView) bindings[17]
                , (FrameLayout) bindings[18]
                , (LinearLayout) bindings[1]
        );
        this.softButtonText.setTag(null);
        this.softSidebarButtonText.setTag(null);
        this.lightText.setTag(null);
        this.iconText.setTag(null);
        this.frameRoot = (FrameLayout) bindings[0];
        this.frameRoot.setTag(null);
        this.elevatedPanel.setTag(null);
        setRootTag(root);
        // Sets only the initial-binding bit, replacing the -1 start value, so the first
        // executeBindings also applies fonts and elevation.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including 0x4 right after construction, means executeBindings still has
        // work to do.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int
            fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that the variable does not belong to
        // this layout.
        if (186 == variableId) {
            setNavigator((Navigator) variable);
        }
        else if (162 == variableId) {
            setLocalization((LocalizedStrings) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLocalization(@Nullable LocalizedStrings Localization) {

        // A null value is stored as is; the next pass then sets both button texts to null.
        mLocalization = Localization;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }
    public void setNavigator(@Nullable Navigator Navigator) {

    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being updated sets fresh bits and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String localizationSoftButtonTextString = null;
        java.lang.String localizationSoftSidebarButtonTextString = null;
        LocalizedStrings localization = mLocalization;

        // 0x6 is localization (0x2) or initial binding (0x4). For example, after setLocalization
        // alone the flags are 0x2: 0x2 & 0x6 is non-zero, so the texts are updated, while 0x2 &
        // 0x4 is 0, so the fonts are left alone.
        if ((dirtyFlags & 0x6L) != 0) {

                if (localization != null) {
                    localizationSoftButtonTextString = localization.getWindowsDownLabel();
                    localizationSoftSidebarButtonTextString = localization.getWindowsAttentionLabel();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.softButtonText, localizationSoftButtonTextString);
            TextViewBindingAdapter.setText(this.softSidebarButtonText, localizationSoftSidebarButtonTextString);
        }
        // Fonts and elevation don't depend on localization, so they run only on the
        // initial-binding bit. The elevation is read from R.dimen.elevation_high through the
        // panel's own resources.
        if ((dirtyFlags & 0x4L) != 0) {

            BindingAdapters.setFontFamily(this.softButtonText, "bold");
            BindingAdapters.setFontFamily(this.softSidebarButtonText, "regular");
            BindingAdapters.setFontFamily(this.lightText, "light");
            BindingAdapters.setFontFamily(this.iconText, "icons");
            BindingAdapters.setElevation(this.elevatedPanel, BindingAdapters.floatOrZero(this.elevatedPanel.getResources().getDimension(R.dimen.elevation_high)));
        }
    }

}
