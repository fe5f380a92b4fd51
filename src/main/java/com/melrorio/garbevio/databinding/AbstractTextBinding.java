/*
 * Abstract base for a binding that exposes one TextView as label and keeps a MoreItem in the
 * protected item field; it declares no abstract setter for that item.
 */
package com.melrorio.garbevio.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.melrorio.garbevio.main.more.MoreItem;

public abstract class AbstractTextBinding extends ViewDataBinding {

    public final TextView label;
    protected MoreItem item;

    protected AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

}
