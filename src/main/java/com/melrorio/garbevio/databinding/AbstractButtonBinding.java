/*
 * Abstract base for a binding whose layout exposes a single Button to callers. The
 * ContactsViewModel for the layout sits in the protected settingsModel field and is handed in
 * through setSettingsModel, which each concrete subclass implements.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.settings.ContactsViewModel;

public abstract class AbstractButtonBinding extends ViewDataBinding {

    public final Button actionButton;
    protected ContactsViewModel settingsModel;

    protected AbstractButtonBinding(Object _bindingComponent, View _root, int _localFieldCount, Button actionButton, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
    }

    public abstract void setSettingsModel(ContactsViewModel SettingsModel);

}
