/*
 * Declares an abstract binding for a notifications layout. It holds an app bar included as an
 * AppBarBinding, a header LinearLayout and a NotificationsViewModel variable whose setter each
 * subclass implements.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.notification.NotificationsViewModel;

public abstract class NotificationsLayoutBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarBinding toolbar;
    @NonNull
    public final LinearLayout headerLayout;

    // variables
    protected NotificationsViewModel mViewModel;


    /**
     * Subclasses pass in the views they have already found; this constructor stores them and
     * forwards the field count.
     */
    protected NotificationsLayoutBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout headerLayout, AppBarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable NotificationsViewModel viewModel);

}
