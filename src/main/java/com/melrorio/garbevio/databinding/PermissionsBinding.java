/*
 * Abstract binding for a permissions screen: two buttons, a RecyclerView for the permission list
 * and two texts, with the PermissionsViewModel attached through setViewModel in a concrete
 * subclass. View references are stored only after ViewDataBinding has been constructed.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorio.garbevio.permissions.PermissionsViewModel;

public abstract class PermissionsBinding extends ViewDataBinding {

    protected PermissionsViewModel viewModel;
    protected PermissionsBinding(Object _bindingComponent, View _root, int _localFieldCount
          , Button primaryButton, Button secondaryButton, FrameLayout container, RecyclerView permissionList, TextView titleText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.permissionList = permissionList;
        // The titleText argument is exposed as promptText, so code using this binding must refer
        // to promptText.
        this.promptText = titleText;
        this.messageText = messageText;
    }
    public final Button primaryButton;
    public final Button secondaryButton;
    public final RecyclerView permissionList;
    public final TextView promptText;
    public final TextView messageText;
    public abstract void setViewModel(PermissionsViewModel viewModel);
}
