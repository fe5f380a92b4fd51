/*
 * Declares the typed view and view-model holders for a notice detail layout, and leaves attaching
 * the model to a concrete subclass through setViewModel. The constructor first hands the binding
 * component, root and local-field count to ViewDataBinding, then stores each view reference.
 * Callers reach the view model only through setViewModel.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.unknownvalues.UnknownValuesViewModel;

/**
 * Binding for a notice detail screen driven by an UnknownValuesViewModel. The header, body, detail and
 * summary texts, the footer layout and two buttons are final references fixed at construction.
 */
public abstract class DetailBinding extends ViewDataBinding {

    /**
     * Protected so the concrete binding can store and read the model; it stays null until
     * something assigns it.
     */
    protected UnknownValuesViewModel viewModel;
    protected DetailBinding(Object _bindingComponent, View _root, int _localFieldCount
          , Button firstButton, Button secondButton, LinearLayout container, RelativeLayout contentLayout, TextView headerText, LinearLayout footerLayout, TextView bodyText, TextView detailText, TextView summaryText, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.contentLayout = contentLayout;
        this.headerText = headerText;
        this.footerLayout = footerLayout;
        this.bodyText = bodyText;
        this.detailText = detailText;
        this.summaryText = summaryText;
    }
    public final Button firstButton;
    public final Button secondButton;
    public final RelativeLayout contentLayout;
    public final TextView headerText;
    public final LinearLayout footerLayout;
    public final TextView bodyText;
    public final TextView detailText;
    public final TextView summaryText;
    /**
     * Implemented by the concrete binding, so callers can attach an UnknownValuesViewModel without
     * knowing which subclass they hold.
     */
    public abstract void setViewModel(UnknownValuesViewModel viewModel);
}
