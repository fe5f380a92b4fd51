/*
 * Declares the binding for a two-line text layout: public primaryText and secondaryText views plus
 * a MoreItem model field. The constructor stores both views after the ViewDataBinding setup, and
 * no setter for mStatusModel is declared at this level.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.more.MoreItem;

public abstract class StatusTextBinding extends ViewDataBinding {

    public final TextView primaryText;
    public final TextView secondaryText;
    // variables
    protected MoreItem mStatusModel;

    protected StatusTextBinding(Object _bindingComponent,
                                View _root,
                                int _localFieldCount,
                                TextView _primaryText,
                                TextView _secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = _primaryText;
        this.secondaryText = _secondaryText;
    }

}
