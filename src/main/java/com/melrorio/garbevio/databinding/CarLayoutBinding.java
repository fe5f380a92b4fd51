/*
 * Declares the view references and the view-model slot for a layout bound to a CarListViewModel.
 * It holds a container, an icon, a footer, an input field, title, subtitle and status texts, an
 * action text and its layout, and a RecyclerView. Concrete subclasses build it through the
 * protected constructor and implement setCarModel. The base ViewDataBinding handles observation
 * and rebinding, sized by the local field count passed up.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.car.authorized.CarListViewModel;

public abstract class CarLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final EditText inputField;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView statusView;

    // variables
    protected CarListViewModel mViewModel;


    /**
     * A subclass calls this after it has located the views. localFieldCount goes to
     * ViewDataBinding, which sizes its table of observed objects from it. The public fields are
     * final, so they are filled only here and never replaced.
     */
    protected CarLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView, TextView titleView, LinearLayout contentLayout, LinearLayout container
        , LinearLayout footerLayout, EditText inputField, TextView subtitleView, LinearLayout headerLayout,
                               LinearLayout iconLayout, ImageView iconView, TextView actionView, RelativeLayout actionLayout,
                               TextView statusView, LinearLayout spareLayout) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.container = container;
        this.footerLayout = footerLayout;
        this.inputField = inputField;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.actionView = actionView;
        this.actionLayout = actionLayout;
        this.statusView = statusView;
    }

    /**
     * Abstract: each concrete subclass decides how the model is stored and when the views refresh.
     * The annotation lets callers pass null.
     */
    public abstract void setCarModel(@Nullable CarListViewModel carModel);

}
