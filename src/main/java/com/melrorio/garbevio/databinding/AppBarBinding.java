/*
 * Abstract holder for the app bar layout's views: it keeps final references to two buttons, a
 * FrameLayout, a LinearLayout, a toolbar and a text view, plus a ToolbarViewModel slot. A concrete
 * subclass passes the views in through the constructor and implements setViewModel to fill that
 * slot.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorio.garbevio.main.ToolbarViewModel;

public abstract class AppBarBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.Button actionEndBtn;
    @NonNull
    public final android.widget.FrameLayout actionForegroundState;
    @NonNull
    public final android.widget.Button actionStartBtn;
    @NonNull
    public final android.widget.LinearLayout actionStartState;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView subTitleText;

    // bindings
    protected ToolbarViewModel toolbarViewModel;

    protected AppBarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.Button confirmButton
        , @NonNull android.widget.FrameLayout content
        , @NonNull android.widget.Button actionButton
        , @NonNull android.widget.LinearLayout textLayout
        , @NonNull android.widget.LinearLayout messageView
        , @NonNull androidx.appcompat.widget.Toolbar toolbar
        , @NonNull android.widget.TextView titleView
        ) {
        super(bindingComponent, root, localFieldCount);
        // Fields are filled by position, not by name: confirmButton becomes actionEndBtn, content
        // actionForegroundState, actionButton actionStartBtn, textLayout actionStartState and
        // titleView subTitleText, so a subclass must pass views in exactly this order.
        this.actionEndBtn = confirmButton;
        this.actionForegroundState = content;
        this.actionStartBtn = actionButton;
        this.actionStartState = textLayout;
        this.toolbar = toolbar;
        this.subTitleText = titleView;
    }
    public abstract void setViewModel(@Nullable ToolbarViewModel ToolbarViewModel);

}
